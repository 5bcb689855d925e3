package skeleton.ogkitcompat

import actionrule.ActionRule
import android.content.Context
import appconfig.ConfigContributor
import com.ralnenix.ogkit.base.environment.EnvironmentsProvider
import com.ralnenix.ogkit.base.environment.UserFacingEnvironmentsProvider
import com.ralnenix.ogkit.bottomNavigation.navigation.BottomNavigationViewModel
import com.ralnenix.ogkit.customer.CustomerRepository
import com.ralnenix.ogkit.splash.SplashConfig
import com.ralnenix.ogkit.tracking.api.TrackingService
import configuration.ConfigurationOverride
import extension.config.AppConfigLoader
import com.ralnenix.ogkit.navigation.NavGraphContributor
import kotlinx.serialization.json.JsonObject
import navigation.NavigationGraph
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
import skeleton.ogkitcompat.config.FallbackFilePathHolder
import skeleton.ogkitcompat.config.LegacyRemoteConfig
import skeleton.ogkitcompat.config.ProvideFallbackRemoteConfigToSkeletonAppConfig
import skeleton.ogkitcompat.config.RemoteConfigRepository
import skeleton.ogkitcompat.config.RestoreLegacyAppConfig
import skeleton.ogkitcompat.config.SkeletonConfigurationOverride
import skeleton.ogkitcompat.config.SkeletonRemoteConfigDataSource
import skeleton.ogkitcompat.config.SkeletonRemoteConfigSplashContributor
import skeleton.ogkitcompat.config.StoreConfigChangesInLegacyConfigStorage
import skeleton.ogkitcompat.config.UpdateDefaultAppConfigProviderWhenEnvironmentChanges
import skeleton.ogkitcompat.config.UpdateLegacyRemoteConfigOnConfigChange
import skeleton.ogkitcompat.config.UpdateLegacyRemoteConfigOnStart
import skeleton.ogkitcompat.customer.CartBadgeCounterDataSource
import skeleton.ogkitcompat.customer.WishlistBadgeCounterDataSource
import skeleton.ogkitcompat.inbox.UpdateInboxActionVisibilityOnPageEvent
import skeleton.ogkitcompat.navigation.ActionVisibilityCondition
import skeleton.ogkitcompat.navigation.SkeletonNavGraphContributor
import skeleton.search.SearchOverlay
import skeleton.shop.ShopEvents
import skeleton.ui.ToolbarActionVisibilityCondition
import splash.SplashContributor
import tracking.TrackingBinding
import visibility.VisibilityRule

/**
 * Each bind adds the given type as an extra lookup key for the same singleton, so getAll of
 * Component, PostCreate or a listener type returns every class bound to it here; removing a bind
 * silently drops that class from the group.
 */
val OGKitCompatModule = module {

    single { new(::RestoreLegacyAppConfig) } bind Component::class

    single { new(::UpdateDefaultAppConfigProviderWhenEnvironmentChanges) } bind PostCreate::class

    single { new(::SkeletonRemoteConfigDataSource) } bind AppConfigLoader.Listener::class

    single { new(::SkeletonConfigurationOverride) } bind ConfigurationOverride::class

    single { new(::UpdateLegacyRemoteConfigOnStart) } bind PostCreate::class

    single { new(::UpdateLegacyRemoteConfigOnConfigChange) } bind PostCreate::class

    single { new(::StoreConfigChangesInLegacyConfigStorage) } bind PostCreate::class

    single { new(::ProvideFallbackRemoteConfigToSkeletonAppConfig) } bind Component::class

    single { new(::EnvironmentsProvider) }

    single { new(::UserFacingEnvironmentsProvider) }

    single { new(::SkeletonNavGraphContributor) } bind NavGraphContributor::class

    single { new(::NavigationGraph) }

    // A factory, so every lookup builds a new view model instead of sharing one.
    factory { new(::BottomNavigationViewModel) }

    single { new(::CartBadgeCounterDataSource) } bind ShopEvents.BridgeEventListener::class

    single { new(::WishlistBadgeCounterDataSource) } bind ShopEvents.BridgeEventListener::class

    single { new(::CustomerRepository) }

    // Also a factory, rebuilt on each lookup, and collected together with the
    // ForceAppUpdateSplashContributor binding under SplashContributor.
    factory { new(::SkeletonRemoteConfigSplashContributor) } binds arrayOf(SplashContributor::class)

    factory { new(::SplashConfig) }

    single { new(::RemoteConfigRepository) }

    // Named qualifier: only a lookup that passes "onboarding_state" resolves this store, and
    // single keeps one instance per container.
    single(named("onboarding_state")) { get<Context>().onboardingStateDataStore }

    factory { new(::OnboardingConfigurationProvider) } bind ConfigContributor::class

    single { new(::FallbackFilePathHolder) }

    // One default provider flow per value type, each distinguished by a type qualifier
    single<DefaultProviderFlow<String>>(named<String>()) { new(::DefaultProviderFlow) } binds arrayOf(
        DefaultProvider::class,
        Component::class,
    )

    // All three definitions share the DefaultProviderFlow class, so without distinct qualifiers
    // they would collide on the same key.
    single<DefaultProviderFlow<JsonObject>>(named<JsonObject>()) { new(::DefaultProviderFlow) } binds arrayOf(
        DefaultProvider::class,
        Component::class,
    )

    single<DefaultProviderFlow<LegacyRemoteConfig>>(named<LegacyRemoteConfig>()) { new(::DefaultProviderFlow) } binds arrayOf(
        DefaultProvider::class,
        Component::class,
    )

    single { new(::ToolbarActionVisibilityCondition) }

    // VisibilityRule, ActionRule and SearchVisibilityRule all bind ActionVisibilityCondition, so
    // getAll of it yields all three.
    single { new(::VisibilityRule) } bind ActionVisibilityCondition::class

    single { new(::UpdateInboxActionVisibilityOnPageEvent) } bind ShopEvents.PageEventListener::class

    single { new(::ActionRule) } bind ActionVisibilityCondition::class

    // The same singleton serves as both a visibility condition and a search state listener.
    single { new(::SearchVisibilityRule) } binds arrayOf(
        ActionVisibilityCondition::class,
        SearchOverlay.SearchStateListener::class,
    )

    single { new(::ForceAppUpdateSplashContributor) } bind SplashContributor::class

    // Any request for TrackingService receives this TrackingBinding singleton.
    single { new(::TrackingBinding) } bind TrackingService::class
}
