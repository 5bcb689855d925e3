package skeleton.ogkitcompat

import a3.iO
import androidx.lifecycle.SavedStateHandle
import bq.i_2
import c6.UrlHandlerDefaults
import com.ralnenix.ogkit.bottomNavigation.navigation.BottomNavigationControllerImpl
import com.ralnenix.ogkit.configuration.ConfigurationRepository
import com.ralnenix.ogkit.configuration.FeatureConfiguration
import com.ralnenix.ogkit.navigation.Navigator
import com.ralnenix.ogkit.navigation.TabInvalidator
import fn.r0_2
import fn.w0_2
import hc.a1_2
import kotlinx.coroutines.flow.map
import skeleton.ogkitcompat.config.LegacyRemoteConfig
import skeleton.ogkitcompat.navigation.SkeletonBottomNavigationViewModel
import skeleton.system.ResourceData
import yp.a_2
import zp.ConfigClassParameters

/**
 * Builds the bottom navigation view model. Its legacy config is read from the configuration
 * repository under LegacyRemoteConfig's identifier.
 */
internal object SkeletonBottomNavigationViewModelDefinition : Function2<i_2, a_2, SkeletonBottomNavigationViewModel> {
    override fun invoke(scope: i_2, parameters: a_2): SkeletonBottomNavigationViewModel {
        val savedStateHandle: SavedStateHandle = scope.a(null, SavedStateHandle::class, null)
        val navigationController: BottomNavigationControllerImpl =
            scope.a(null, BottomNavigationControllerImpl::class, null)
        // Requested with the same LegacyRemoteConfig parameters as in
        // RestoreLegacyAppConfigDefinition. Only its current value is used here.
        val defaultProviderFlow: DefaultProviderFlow =
            scope.a(null, DefaultProviderFlow::class, ConfigClassParameters(LegacyRemoteConfig::class))
        val configurationRepository: ConfigurationRepository = scope.a(null, ConfigurationRepository::class, null)
        // Instance of the config type: supplies the identifier and stands in for missing values
        val defaultConfiguration = w0_2.t(LegacyRemoteConfig::class) as FeatureConfiguration
        // Keyed by the default instance's identifier, so changing that identifier changes which
        // stored entry is read.
        val configurationFlow = UrlHandlerDefaults.configurationFlow(
            LegacyRemoteConfig::class.java,
            nn.a_2.d.b,
            "null cannot be cast to non-null type kotlinx.serialization.KSerializer<T of kotlinx.serialization.internal.Platform_commonKt.cast>",
            configurationRepository,
            defaultConfiguration.identifier,
        )
        // A null emission is replaced by the default instance, so nothing after this map ever sees
        // null.
        val initialConfigurationFlow = configurationFlow.map { (it as FeatureConfiguration?) ?: defaultConfiguration }
        // The provider's current value is read once here, when the view model is built, and passed
        // along with the mapped flow.
        val legacyConfigFlow =
            a1_2.Y(initialConfigurationFlow, scope.iO, r0_2.a_2.b, defaultProviderFlow.currentValue())

        return SkeletonBottomNavigationViewModel(
            savedStateHandle = savedStateHandle,
            navigationController = navigationController,
            legacyConfigFlow = legacyConfigFlow,
            dispatcher = scope.iO,
            badgeInvalidator = scope.a(null, TabInvalidator::class, null),
            tabViewNavigator = scope.a(null, Navigator::class, null),
            resourceData = scope.a(null, ResourceData::class, null),
        )
    }
}
