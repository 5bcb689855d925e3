/*
 * Declares one Koin module that builds the main screen's logic objects as singletons and wires
 * them together through constructor injection. Each single is created once, when first requested,
 * and its get calls pull in the other singletons it needs, so the order of definitions here does
 * not change the result. Many definitions are also bound to a shared interface such as
 * MainLifeCycle.Listener, BackStackLogic.Listener, UrlHandler or IntentLogic.Listener. One
 * definition also turns the remote configuration into a StateFlow for ShopPageEventLogic.
 */
package extension.main

import android.content.Context
import com.ralnenix.ogkit.configuration.ConfigurationRepository
import com.ralnenix.ogkit.navigation.Navigator
import com.ralnenix.ogkit.navigation.UrlHandler
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer
import kotlin.reflect.full.createInstance
import mainlogic.AppBarBackStackListener
import mainlogic.AppConfigLogic
import mainlogic.AppConfigProviderListener
import mainlogic.AppConfigUiLogic
import mainlogic.BackLogicLifeCycleListener
import mainlogic.FragmentLogicLifeCycleListener
import mainlogic.MainComponent
import mainlogic.MainLifeCycleListener
import mainlogic.OverlayListener
import mainlogic.OverlaysBackStackListener
import mainlogic.OverlaysLifeCycleListener
import mainlogic.ShopPageEventLogic
import mainlogic.ToolbarActionsBackStackListener
import mainlogic.ToolbarActionsLifeCycleListener
import mainlogic.ToolbarBackStackListener
import mainlogic.ToolbarOptionsMenuListener
import optional.i18n.ExtI18nFeature
import optional.i18n.I18nFeature
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import org.koin.dsl.binds
import org.koin.dsl.module
import util.newCoroutineScope
import skeleton.config.AppConfig
import skeleton.config.AppConfigProvider
import skeleton.di.Component
import skeleton.main.ActivityResultLogic
import skeleton.main.BackLogic
import skeleton.main.BackStackLogic
import skeleton.main.ContentLogic
import skeleton.main.FragmentLifeCycle
import skeleton.main.FragmentLogic
import skeleton.main.IntentLogic
import skeleton.main.KeyEventLogic
import skeleton.main.MainLifeCycle
import skeleton.main.Overlays
import skeleton.main.Permissions
import skeleton.misc.LocaleChooser
import skeleton.ogkitcompat.DefaultProviderFlow
import skeleton.ogkitcompat.config.LegacyRemoteConfig
import skeleton.shop.ShopEvents
import skeleton.shop.ShopLogic
import skeleton.system.ActivityLifeCycle
import skeleton.system.BuildConfiguration
import skeleton.system.Intents
import skeleton.system.Scheduling
import skeleton.system.TokenSafe
import skeleton.system.Toast
import skeleton.ui.AppBarLogic
import skeleton.ui.ToolbarActions
import skeleton.ui.ToolbarLogic

/**
 * Definitions bound to a shared listener type (MainLifeCycle.Listener, UrlHandler,
 * BackStackLogic.Listener) can all be fetched together as that type, so adding a listener only
 * needs another bind here.
 */
val ExtMainModule = module {
    // Bound as Component, so a lookup by the general Component type returns this same
    // MainComponent instance.
    single { MainComponent() } bind Component::class
    single<ActivityResultLogic> { ExtActivityResultLogic(get<ActivityLifeCycle>()) }
    // Each of these four listeners wraps exactly one logic singleton, so that singleton must be
    // resolvable when the listener is first requested.
    single {
        BackLogicLifeCycleListener(backLogic = get<BackLogic>())
    } bind MainLifeCycle.Listener::class
    single {
        FragmentLogicLifeCycleListener(fragmentLogic = get<FragmentLogic>())
    } bind MainLifeCycle.Listener::class
    single {
        OverlaysLifeCycleListener(overlays = get<Overlays>())
    } bind MainLifeCycle.Listener::class
    single {
        ToolbarActionsLifeCycleListener(toolbarActions = get<ToolbarActions>())
    } bind MainLifeCycle.Listener::class

    single<BackLogic> { ExtBackLogic(activityLifeCycle = get<ActivityLifeCycle>()) }
    single<KeyEventLogic> { KeyEventLogic() }
    single {
        // The single instance is exposed both as BackStackLogic and as FragmentLifeCycle.Listener,
        // so fragment lifecycle callbacks and back stack callers reach the same object.
        ExtBackStackLogic(fragmentLogic = get<FragmentLogic>())
    } binds arrayOf(BackStackLogic::class, FragmentLifeCycle.Listener::class)
    single<ContentLogic> { ContentLogic(appConfig = get<AppConfig>()) }
    single { MainLifeCycleListener() } bind MainLifeCycle.Listener::class
    single<FragmentLifeCycle> { FragmentLifeCycle() }
    single<FragmentLogic> { FragmentLogic(fragmentLifeCycle = get<FragmentLifeCycle>()) }
    // Registered only through the UrlHandler binding, so it is reached as one of the handlers of
    // that type.
    single { HandleAppOpenAppInMarket(intents = get<Intents>()) } bind UrlHandler::class
    single {
        AppConfigLogic(appConfig = get<AppConfig>())
    } bind UrlHandler::class

    single {
        // Takes five dependencies, each resolved on first use; if any of them has no definition in
        // the running Koin application, creating this listener fails.
        HandleMainActivityHasNoFragment(
            buildConfiguration = get<BuildConfiguration>(),
            intentLogic = get<IntentLogic>(),
            scheduling = get<Scheduling>(),
            shopLogic = get<ShopLogic>(),
            toast = get<Toast>(),
        )
    } bind MainLifeCycle.Listener::class
    single {
        AppConfigUiLogic(appConfig = get<AppConfig>())
    } bind UrlHandler::class
    single { AppBarBackStackListener(appBarLogic = get<AppBarLogic>()) } bind BackStackLogic.Listener::class

    single { ImageApi(appConfig = get<AppConfig>(), tokenSafe = get<TokenSafe>()) }
    // Builds on the ImageApi singleton above, so both share the same AppConfig and TokenSafe. The
    // Context is not defined in this module and must be registered elsewhere in the Koin
    // application.
    single<ImageLoader> {
        ImageLoader(
            imageApi = get<ImageApi>(),
            appConfig = get<AppConfig>(),
            context = get<Context>(),
        )
    }
    single<IntentLogic> { IntentLogic() }
    single { HandleViewIntentUrl(get<Navigator>()) } bind IntentLogic.Listener::class
    single<MainLifeCycle> { MainLifeCycle() }
    single<Overlays> { Overlays() }
    single<ToolbarTitleModeProvider> {
        ToolbarTitleModeProvider(
            appConfig = get<AppConfig>(),
        )
    }
    single<Permissions> { ExtPermissions(get<ActivityLifeCycle>()) }
    // Bound to two listener types at once, so locale changes and main lifecycle events both go to
    // this one instance.
    single<RecreateMainActivityOnLocaleChange> { RecreateMainActivityOnLocaleChange(get<ActivityLifeCycle>(), get<Scheduling>()) } binds arrayOf(LocaleChooser.Listener::class, MainLifeCycle.Listener::class)
    // Exposed only as an Overlays.Overlay.
    single { OverlayListener() } bind Overlays.Overlay::class
    single {
        SetActivityDisplayMode()
    } bind MainLifeCycle.Listener::class
    single { OverlaysBackStackListener(overlays = get<Overlays>()) } bind BackStackLogic.Listener::class
    single { ToolbarActionsBackStackListener(toolbarActions = get<ToolbarActions>()) } bind BackStackLogic.Listener::class
    single { ToolbarOptionsMenuListener(toolbarActions = get<ToolbarActions>(), fragmentLogic = get<FragmentLogic>()) } bind ToolbarActions.CreateOptionsMenuListener::class
    single { ToolbarBackStackListener(toolbarLogic = get<ToolbarLogic>()) } bind BackStackLogic.Listener::class

    single {
        val fragmentLogic = get<FragmentLogic>()
        val toolbarLogic = get<ToolbarLogic>()
        val backStackLogic = get<BackStackLogic>()
        // The qualifier named<LegacyRemoteConfig>() selects the DefaultProviderFlow registered
        // under that type-based name, not an unqualified one.
        val defaultProvider = get<DefaultProviderFlow<LegacyRemoteConfig>>(named<LegacyRemoteConfig>())
        val repository = get<ConfigurationRepository>()
        // createInstance needs a constructor that can be called without arguments and throws
        // otherwise. The identifier of this instance becomes the key for the repository lookup.
        val defaultConfig = LegacyRemoteConfig::class.createInstance()
        // Remote configuration, falling back to the default configuration when none is set
        val config = repository.getConfigFlow(
            defaultConfig.identifier,
            Json.serializersModule.serializer<LegacyRemoteConfig>(),
        ).map { it ?: defaultConfig }
        // There are two fallbacks here. Before the repository emits anything, lastValue holds
        // defaultProvider.defaultValue. Afterwards, an emitted null becomes defaultConfig through
        // the map above. For example, if the first emission is null, the value changes from
        // defaultProvider.defaultValue to defaultConfig. SharingStarted.Eagerly starts collecting
        // immediately, in the scope from newCoroutineScope, even before anyone reads the value.
        ShopPageEventLogic(
            fragmentLogic = fragmentLogic,
            toolbarLogic = toolbarLogic,
            backStackLogic = backStackLogic,
            lastValue = config.stateIn(newCoroutineScope(), SharingStarted.Eagerly, defaultProvider.defaultValue),
        )
    } bind ShopEvents.PageEventListener::class

    single {
        // Exposed only as AppConfigProvider.Listener.
        AppConfigProviderListener()
    } bind AppConfigProvider.Listener::class
    single<I18nFeature> {
        // The argument type for get() is inferred from the ExtI18nFeature constructor. The result
        // is exposed only as I18nFeature.
        ExtI18nFeature(get())
    }
}
