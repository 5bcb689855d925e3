/*
 * Declares the Koin module that wires the app's config, environment, navigation, badge counter,
 * splash, onboarding, toolbar visibility and tracking types into dependency injection. Default
 * values pass through a chain of qualified providers, from a String provider read from an asset
 * file to a JsonObject provider to a LegacyRemoteConfig provider, and the last of these seeds the
 * shared StateFlow<LegacyRemoteConfig>. Many singletons are also bound to Component, PostCreate or
 * listener types, so that getAll of that type returns them together.
 */
package skeleton.ogkitcompat

import actionrule.ActionRule
import android.content.Context
import appconfig.ConfigContributor
import com.ralnenix.blossom.ogkitcompat.splash.BlossomSplashConfig
import com.ralnenix.ogkit.base.environment.DefaultUserFacingEnvironmentsProvider
import com.ralnenix.ogkit.base.environment.EnvironmentsProvider
import com.ralnenix.ogkit.base.environment.UserFacingEnvironmentsProvider
import com.ralnenix.ogkit.bottomNavigation.navigation.BottomNavigationViewModel
import com.ralnenix.ogkit.configuration.ConfigurationRepository
import com.ralnenix.ogkit.customer.CustomerRepository
import com.ralnenix.ogkit.splash.SplashConfig
import com.ralnenix.ogkit.tracking.api.TrackingService
import com.ralnenix.ogkit.configuration.ConfigurationOverride
import com.ralnenix.ogkit.update.AppUpdateRepository
import extension.config.AppConfigLoader
import com.ralnenix.ogkit.navigation.NavGraphContributor
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.serialization.json.JsonObject
import navigation.ActionVisibilityConditions
import onboarding.OnboardingConfigurationProvider
import org.koin.core.module.dsl.new
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import org.koin.dsl.binds
import org.koin.dsl.module
import searchrule.SearchVisibilityRule
import skeleton.di.Component
import skeleton.di.PostCreate
import skeleton.ogkitcompat.bouncer.ForceAppUpdateSplashContributor
import skeleton.ogkitcompat.config.AssetFileDefaultProvider
import skeleton.ogkitcompat.config.FallbackFilePathHolder
import skeleton.ogkitcompat.config.LegacyRemoteConfig
import skeleton.ogkitcompat.config.LegacyRemoteConfigDefaultProvider
import skeleton.ogkitcompat.config.ProvideFallbackRemoteConfigToSkeletonAppConfig
import skeleton.ogkitcompat.config.RemoteConfigRepository
import skeleton.ogkitcompat.config.RemoteConfigStorageDefaultProvider
import skeleton.ogkitcompat.config.RestoreLegacyAppConfig
import skeleton.ogkitcompat.config.SkeletonConfigurationOverride
import skeleton.ogkitcompat.config.SkeletonRemoteConfigDataSource
import skeleton.ogkitcompat.config.SkeletonRemoteConfigRepository
import skeleton.ogkitcompat.config.SkeletonRemoteConfigSplashContributor
import skeleton.ogkitcompat.config.StoreConfigChangesInLegacyConfigStorage
import skeleton.ogkitcompat.config.UpdateDefaultAppConfigProviderWhenEnvironmentChanges
import skeleton.ogkitcompat.config.UpdateLegacyRemoteConfigOnConfigChange
import skeleton.ogkitcompat.config.UpdateLegacyRemoteConfigOnStart
import skeleton.ogkitcompat.customer.CartBadgeCounterDataSource
import skeleton.ogkitcompat.customer.CartWishlistBadgeCounter
import skeleton.ogkitcompat.customer.WishlistBadgeCounterDataSource
import skeleton.ogkitcompat.inbox.UpdateInboxActionVisibilityOnPageEvent
import skeleton.ogkitcompat.navigation.ActionVisibilityCondition
import skeleton.ogkitcompat.environment.SkeletonEnvironmentsProvider
import skeleton.ogkitcompat.navigation.SkeletonBottomNavigationViewModel
import skeleton.ogkitcompat.navigation.SkeletonNavGraphContributor
import skeleton.search.SearchOverlay
import skeleton.shop.ShopEvents
import skeleton.ui.ToolbarActionVisibilityCondition
import com.ralnenix.ogkit.splash.SplashContributor
import tabs.BottomNavigationGraph
import tracking.TrackingBinding
import visibility.VisibilityRule

val OGKitCompatModule = module {

    // Built with explicit get() calls because the second argument needs the
    // named<LegacyRemoteConfig>() qualifier. That qualifier picks the LegacyRemoteConfig default
    // provider from the several qualified DefaultProviderFlow singletons below.
    single { RestoreLegacyAppConfig(get(), get(named<LegacyRemoteConfig>()), get()) } bind Component::class

    // bind adds PostCreate as an extra type for the same singleton, so getAll<PostCreate>()
    // returns it along with the other PostCreate entries.
    single { new(::UpdateDefaultAppConfigProviderWhenEnvironmentChanges) } bind PostCreate::class

    single { new(::SkeletonRemoteConfigDataSource) } bind AppConfigLoader.Listener::class

    single { new(::SkeletonConfigurationOverride) } bind ConfigurationOverride::class

    single { new(::UpdateLegacyRemoteConfigOnStart) } bind PostCreate::class

    single { new(::UpdateLegacyRemoteConfigOnConfigChange) } bind PostCreate::class

    // The legacy config of the configuration repository, its boot default until the repository
    // has one.
    single<StateFlow<LegacyRemoteConfig>> {
        // SharingStarted.Eagerly starts collecting at once in the injected scope, without waiting
        // for a subscriber. Until the first emission, value is the defaultValue of the
        // LegacyRemoteConfig default provider.
        ConfigStateFlow(get<ConfigurationRepository>().getConfigFlow(LegacyRemoteConfig().identifier, LegacyRemoteConfig.serializer()), LegacyRemoteConfig())
            .stateIn(get(), SharingStarted.Eagerly, get<DefaultProviderFlow<LegacyRemoteConfig>>(named<LegacyRemoteConfig>()).defaultValue)
    }

    single { new(::StoreConfigChangesInLegacyConfigStorage) } bind PostCreate::class

    // Uses explicit get() calls for the same qualifier reason as RestoreLegacyAppConfig.
    single { ProvideFallbackRemoteConfigToSkeletonAppConfig(get(), get(named<LegacyRemoteConfig>()), get()) } bind Component::class

    single<EnvironmentsProvider> { new(::SkeletonEnvironmentsProvider) }

    single<UserFacingEnvironmentsProvider> { new(::DefaultUserFacingEnvironmentsProvider) }

    single { new(::SkeletonNavGraphContributor) } bind NavGraphContributor::class

    single { new(::BottomNavigationGraph) }

    // Registered with factory rather than single, so each request builds a new view model.
    factory<BottomNavigationViewModel> { new(::SkeletonBottomNavigationViewModel) }

    // Both badge data sources are bound to ShopEvents.BridgeEventListener, so getAll of that type
    // yields both of them.
    single { new(::CartBadgeCounterDataSource) } bind ShopEvents.BridgeEventListener::class

    single { new(::WishlistBadgeCounterDataSource) } bind ShopEvents.BridgeEventListener::class

    single<CustomerRepository> { new(::CartWishlistBadgeCounter) }

    // Each request builds a new instance. Together with ForceAppUpdateSplashContributor below, it
    // is returned by getAll<SplashContributor>().
    factory { new(::SkeletonRemoteConfigSplashContributor) } binds arrayOf(SplashContributor::class)

    factory<SplashConfig> { new(::BlossomSplashConfig) }

    single<RemoteConfigRepository> { new(::SkeletonRemoteConfigRepository) }

    // Consumers must ask for this DataStore with the same "onboarding_state" qualifier.
    single(named("onboarding_state")) { get<Context>().onboardingStateDataStore }

    factory { new(::OnboardingConfigurationProvider) } bind ConfigContributor::class

    single { new(::FallbackFilePathHolder) }

    // One default provider flow per value type, each distinguished by a type qualifier
    single<DefaultProviderFlow<String>>(named<String>()) { new(::AssetFileDefaultProvider) } binds arrayOf(
        DefaultProvider::class,
        Component::class,
    )

    single<DefaultProviderFlow<JsonObject>>(named<JsonObject>()) {
        // The third argument, get(named<String>()), is the asset-file String provider declared
        // above. The JsonObject default therefore builds on that provider, and the chain continues
        // with the LegacyRemoteConfig provider.
        RemoteConfigStorageDefaultProvider(get(), get(), get(named<String>()), get(), get())
    } binds arrayOf(
        DefaultProvider::class,
        Component::class,
    )

    single<DefaultProviderFlow<LegacyRemoteConfig>>(named<LegacyRemoteConfig>()) {
        // Reads the JsonObject provider through its qualifier. This provider's defaultValue is the
        // value the legacy StateFlow starts with.
        LegacyRemoteConfigDefaultProvider(get(), get(named<JsonObject>()))
    } binds arrayOf(
        DefaultProvider::class,
        Component::class,
    )

    // Collects every ActionVisibilityCondition binding. distinct() keeps each instance once in the
    // list given to ActionVisibilityConditions, so a rule returned twice appears only once.
    single<ToolbarActionVisibilityCondition> { ActionVisibilityConditions(getAll<ActionVisibilityCondition>().distinct()) }

    single { new(::VisibilityRule) } bind ActionVisibilityCondition::class

    single { new(::UpdateInboxActionVisibilityOnPageEvent) } bind ShopEvents.PageEventListener::class

    single { new(::ActionRule) } bind ActionVisibilityCondition::class

    // One singleton serves both as a visibility condition and as a search state listener.
    single { new(::SearchVisibilityRule) } binds arrayOf(
        ActionVisibilityCondition::class,
        SearchOverlay.SearchStateListener::class,
    )

    single { new(::ForceAppUpdateSplashContributor) } bind SplashContributor::class

    // getAll() takes its type from the constructor parameter and passes every matching definition
    // as a list.
    single { AppUpdateRepository(getAll()) }

    single { new(::TrackingBinding) } bind TrackingService::class
}
