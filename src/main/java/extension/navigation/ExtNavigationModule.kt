/*
 * Wires the navigation feature into Koin so that each `single` makes one shared instance on first
 * request. `bind` and `binds` also expose an instance under extra listener, interceptor or
 * processor types. Aggregators such as `NavigationAssortmentLogic`, `NavigationServiceLogic` and
 * `NavigationDrawerLogic` gather those instances through `getAll`. Data flows from
 * `NavigationServiceLoader` (loader plus converter) into `NavigationServiceLogic`, which
 * `NavigationStaticEntries` combines with `NavigationAssortmentLogic`. Definition order in the
 * file does not fix construction order, since each instance is built when something first resolves
 * it.
 */
package extension.navigation

import com.ralnenix.ogkit.navigation.Navigator
import extension.main.ImageLoader
import extension.io.MixedLoader
import extension.util.GsonTypeAdapters
import navigationsupport.BackNavigationHandler
import navigationsupport.ConfigTokenNavigationLogic
import navigationsupport.NavigationBannerLogic
import navigationsupport.NavigationConfigLogic
import navigationsupport.NavigationDrawerBinder
import navigationsupport.NavigationDrawerHost
import navigationsupport.NavigationDrawerListener
import navigationsupport.NavigationImageLogic
import navigationsupport.NavigationKeyboardLogic
import navigationsupport.NavigationSelectionBinder
import navigationsupport.NavigationSessionNavigator
import navigationsupport.NavigationTrackingLogic
import navigationsupport.NavigationToolbarLogic
import navigationsupport.TokenNavigationLogic
import navigationsupport.TrackingNavigationListener
import optional.navigation.OptDefaultServiceNavigationStaticEntries
import optional.tracking.OptTracking
import org.koin.dsl.bind
import org.koin.dsl.binds
import org.koin.dsl.module
import entries.NavigationEntryListener
import skeleton.config.AppConfig
import skeleton.config.AppConfigProvider
import skeleton.di.PostCreate
import skeleton.main.BackLogic
import skeleton.main.BackStackLogic
import skeleton.navigation.ExtAssortmentNavigationToolbarLogic
import skeleton.navigation.LegacyNavigationHeaderLogic
import skeleton.navigation.NavigationApiToDomainModelConverter
import skeleton.navigation.NavigationAssortmentLogic
import skeleton.navigation.NavigationBannerStateResolver
import skeleton.navigation.NavigationDrawerLogic
import skeleton.navigation.NavigationHeaderUpdater
import skeleton.navigation.NavigationLoggedInHeaderLogic
import skeleton.navigation.NavigationLoggedOutHeaderLogic
import skeleton.navigation.NavigationLogic
import skeleton.navigation.NavigationSelection
import skeleton.navigation.NavigationServiceLogic
import skeleton.navigation.NavigationStaticEntries
import skeleton.navigation.NavigationVersion
import skeleton.navigation.NavigationViewDataConverter
import skeleton.navigation.RemoveNavigationBannerIfFeatureIsDisabled
import skeleton.network.Retrieval
import skeleton.system.Keyboard
import skeleton.system.ResourceData
import skeleton.system.Storage
import skeleton.system.TokenSafe
import skeleton.ui.DrawerToggleLogic
import skeleton.ui.ToolbarLogic
import skeleton.user.SessionDataLogic
import skeleton.util.Listeners
import skeleton.util.SortedSet

val ExtNavigationModule = module {
    // Both token logics are bound to `Retrieval.Interceptor`, so any
    // `getAll<Retrieval.Interceptor>()` receives two instances. Each needs `AppConfig` and
    // `TokenSafe` to be defined in another module.
    single {
        TokenNavigationLogic(get<AppConfig>(), get<TokenSafe>())
    } bind Retrieval.Interceptor::class
    single {
        ConfigTokenNavigationLogic(get<AppConfig>(), get<TokenSafe>())
    } bind Retrieval.Interceptor::class
    // Exposed only as a `GsonTypeAdapters.TypeAdapter`, so it is reached through a collector of
    // that type rather than by its own class.
    single {
        ApiNavigationEntryDeserializer()
    } bind GsonTypeAdapters.TypeAdapter::class
    // Counted among the listeners that `NavigationDrawerLogic` collects. It takes only `Keyboard`,
    // which keeps drawer resolution free of a cycle.
    single {
        NavigationKeyboardLogic(get<Keyboard>())
    } bind NavigationDrawerLogic.Listener::class
    // A `NavigationDrawerLogic.Listener` that injected `NavigationDrawerLogic` would make its
    // resolution recurse, because that logic pulls in every such listener while being built.
    single {
        NavigationDrawerBinder(get<NavigationDrawerLogic>())
    } bind BackLogic.Handler::class
    // One instance answers for all three header listener types, so the legacy, logged-in and
    // logged-out header logics reach the same object.
    single {
        NavigationDrawerListener(get<NavigationDrawerLogic>())
    } binds arrayOf(
        LegacyNavigationHeaderLogic.Listener::class,
        NavigationLoggedInHeaderLogic.Listener::class,
        NavigationLoggedOutHeaderLogic.Listener::class
    )
    // Together with `TrackingNavigationListener` and `NavigationBannerLogic`, this makes three
    // `NavigationSelection.Listener` instances for any `getAll` of that type.
    single {
        NavigationSelectionBinder(get<NavigationDrawerLogic>())
    } bind NavigationSelection.Listener::class
    // `NavigationTrackingLogic`, `NavigationDrawerHost` and `BackNavigationHandler` are the three
    // `DrawerToggleLogic.Listener` bindings here.
    single {
        NavigationTrackingLogic(get<OptTracking>())
    } bind DrawerToggleLogic.Listener::class
    single {
        TrackingNavigationListener(get<OptTracking>())
    } bind NavigationSelection.Listener::class
    single { ExtAssortmentNavigationToolbarLogic() }
    single {
        NavigationBannerLogic(get<Navigator>(), get<NavigationBannerStateResolver>())
    } binds arrayOf(
        NavigationSelection.Listener::class
    )
    single {
        NavigationSessionNavigator(get<SessionDataLogic>(), get<Navigator>(), get<AppConfig>())
    } binds arrayOf(
        LegacyNavigationHeaderLogic.Listener::class,
        NavigationLoggedInHeaderLogic.Listener::class,
        NavigationLoggedOutHeaderLogic.Listener::class)
    // `NavigationServiceLogic` runs the same `getAll` queries, so both logics share the listener
    // and processor singletons but each owns separate `SortedSet` and `Listeners` containers.
    single {
        // collects every registered listener and processor once, in registration order
        NavigationAssortmentLogic(
            get<NavigationViewDataConverter>(),
            SortedSet<NavigationEntryListener>(NavigationLogic::class.java).apply {
                // `distinctBy { it }` keeps the first of equal entries, e.g. `[a, b, a]` becomes
                // `[a, b]`. No `NavigationEntryListener` is bound here, so the set holds only
                // bindings from other modules and is empty if there are none.
                addAll(getAll<NavigationEntryListener>().toMutableList().distinctBy { it }.toTypedArray())
            },
            SortedSet<NavigationLogic.NavigationEntryProcessors>(NavigationLogic::class.java).apply {
                // Receives the `RemoveNavigationBannerIfFeatureIsDisabled` instances defined
                // below, plus any processors from other modules.
                addAll(getAll<NavigationLogic.NavigationEntryProcessors>().toMutableList().distinctBy { it }.toTypedArray())
            },
            Listeners(
                NavigationAssortmentLogic::class.java,
                getAll<NavigationLogic.Listener>().toMutableList().distinctBy { it }.toTypedArray()
            ),
        )
    } binds arrayOf(NavigationHeaderUpdater.Listener::class, NavigationBadges.Listener::class)
    // Shared with `NavigationViewDataConverter`, so badge state is read from this one instance.
    single { NavigationBadges() }
    // Listeners arrive as a `Set` after duplicates are dropped.
    single {
        NavigationDrawerLogic(
            getAll<NavigationDrawerLogic.Listener>().toMutableList().distinctBy { it }.toSet()
        )
    }
    // Typed binding, so both `NavigationBannerLogic` and `NavigationViewDataConverter` receive
    // this one `ExtNavigationBannerStateResolver`.
    single<NavigationBannerStateResolver> { ExtNavigationBannerStateResolver() }
    single { LegacyNavigationHeaderLogic(get<ResourceData>(), get<AppConfig>()) }
    // Registered for both app-config and session changes.
    single {
        NavigationHeaderUpdater(
            get<ResourceData>(),
            get<SessionDataLogic>(),
            get<NavigationVersion>()
        )
    } binds arrayOf(
        AppConfigProvider.Listener::class,
        SessionDataLogic.Listener::class
    )
    single { NavigationImageLogic(get<ImageLoader>()) }
    single {
        NavigationLoggedInHeaderLogic(get<ResourceData>(), get<SessionDataLogic>())
    } bind SessionDataLogic.Listener::class
    single { NavigationLoggedOutHeaderLogic() }
    // Typed as the converter interface, so `NavigationServiceLoader` gets `NavigationConfigLogic`
    // without naming it.
    single<NavigationApiToDomainModelConverter> { NavigationConfigLogic(get<AppConfig>()) }
    single { NavigationSelection() } binds arrayOf(NavigationLogic.Listener::class)
    // Its output feeds `NavigationServiceLogic`, the only consumer defined here.
    single {
        NavigationServiceLoader(
            get<AppConfig>(),
            get<MixedLoader>(),
            get<NavigationApiToDomainModelConverter>()
        )
    }
    single {
        NavigationServiceLogic(
            get<NavigationServiceLoader>(),
            get<NavigationViewDataConverter>(),
            SortedSet<NavigationEntryListener>(NavigationLogic::class.java).apply {
                addAll(getAll<NavigationEntryListener>().toMutableList().distinctBy { it }.toTypedArray())
            },
            SortedSet<NavigationLogic.NavigationEntryProcessors>(NavigationLogic::class.java).apply {
                addAll(getAll<NavigationLogic.NavigationEntryProcessors>().toMutableList().distinctBy { it }.toTypedArray())
            },
            Listeners(
                NavigationServiceLogic::class.java,
                getAll<NavigationLogic.Listener>().toMutableList().distinctBy { it }.toTypedArray()
            ),
        )
    } bind NavigationBadges.Listener::class
    // Resolving this builds both logics, and through them every collected listener and processor.
    single { NavigationStaticEntries(get<NavigationAssortmentLogic>(), get<NavigationServiceLogic>(), get<NavigationVersion>())
    } bind AppConfigProvider.Listener::class
    single {
        OptDefaultServiceNavigationStaticEntries(get<ResourceData>(), get<NavigationStaticEntries>())
    } binds arrayOf(SessionDataLogic.Listener::class, AppConfigProvider.Listener::class)
    // One version instance is shared by the header updater, the static entries and the view-data
    // converter.
    single { NavigationVersion(get<AppConfig>()) }
    single { NavigationViewDataConverter(get<NavigationBadges>(), get<NavigationVersion>(), get<AppConfig>(), get<NavigationBannerStateResolver>()) }
    // Run through the `PostCreate` binding rather than by direct lookup.
    single { RemoveObsoleteStorageEntry(get<Storage>())} bind PostCreate::class
    single {
        RemoveNavigationBannerIfFeatureIsDisabled(get<AppConfig>())
    } bind NavigationLogic.NavigationEntryProcessors::class
    single {
        RemoveNavigationBannerIfFeatureIsDisabled(get<AppConfig>())
    } bind NavigationLogic.NavigationEntryProcessors::class
    single {
        RemoveNavigationBannerIfFeatureIsDisabled(get<AppConfig>())
    } bind NavigationLogic.NavigationEntryProcessors::class
    single { NavigationDrawerHost(get<NavigationDrawerLogic>()) } bind DrawerToggleLogic.Listener::class
    single { BackNavigationHandler(get<BackLogic>()) } bind DrawerToggleLogic.Listener::class
    // Bound as a `BackStackLogic.Listener`, so back-stack changes reach the toolbar logic.
    single {
        NavigationToolbarLogic(get<ToolbarLogic>(), get<ExtAssortmentNavigationToolbarLogic>())
    } bind BackStackLogic.Listener::class
}
