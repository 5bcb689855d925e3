/*
 * Koin definition for the bottom navigation view model. It takes the saved state, the navigation
 * controller and other collaborators from the scope, then derives a StateFlow of the legacy remote
 * config from the configuration repository. That StateFlow is handed to the view model together
 * with a new IO coroutine scope. The flow starts eagerly from the provider's current value, and
 * any null the repository emits is replaced by a default-constructed LegacyRemoteConfig.
 */
package skeleton.ogkitcompat

import androidx.lifecycle.SavedStateHandle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.koin.core.scope.Scope
import kotlin.reflect.full.createInstance
import c6.UrlHandlerDefaults
import com.ralnenix.ogkit.bottomNavigation.navigation.BottomNavigationControllerImpl
import com.ralnenix.ogkit.configuration.ConfigurationRepository
import com.ralnenix.ogkit.configuration.FeatureConfiguration
import com.ralnenix.ogkit.navigation.Navigator
import com.ralnenix.ogkit.navigation.TabInvalidator
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.serialization.json.Json
import skeleton.ogkitcompat.config.LegacyRemoteConfig
import skeleton.ogkitcompat.navigation.SkeletonBottomNavigationViewModel
import skeleton.system.ResourceData
import org.koin.core.parameter.ParametersHolder
import zp.ConfigClassParameters

internal object SkeletonBottomNavigationViewModelDefinition : Function2<Scope, ParametersHolder, SkeletonBottomNavigationViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): SkeletonBottomNavigationViewModel {
        val savedStateHandle: SavedStateHandle = scope.get()
        val navigationController: BottomNavigationControllerImpl =
            scope.get()
        // Only currentValue() of this provider is used, as the StateFlow's initial value below,
        // before the repository flow emits anything.
        val defaultProviderFlow: DefaultProviderFlow<LegacyRemoteConfig> =
            scope.get { ConfigClassParameters(LegacyRemoteConfig::class) }
        val configurationRepository: ConfigurationRepository = scope.get()
        // Instance of the config type: supplies the identifier and stands in for missing values
        val defaultConfiguration = LegacyRemoteConfig::class.createInstance() as FeatureConfiguration
        // The flow is looked up in the configuration repository under the default config's
        // identifier, and it may emit null.
        val configurationFlow = UrlHandlerDefaults.configurationFlow(
            LegacyRemoteConfig::class.java,
            Json.serializersModule,
            "null cannot be cast to non-null type kotlinx.serialization.KSerializer<T of kotlinx.serialization.internal.Platform_commonKt.cast>",
            configurationRepository,
            defaultConfiguration.identifier,
        )
        // Each null emission becomes defaultConfiguration, so every value that reaches the state
        // flow is non-null.
        val initialConfigurationFlow = configurationFlow.map { (it as FeatureConfiguration?) ?: defaultConfiguration }
        // SharingStarted.Eagerly starts collecting at once in its own IO scope, before any
        // subscriber appears, so the value stays current even while the view model is not
        // observing.
        val legacyConfigFlow =
            initialConfigurationFlow.stateIn(CoroutineScope(Dispatchers.IO), SharingStarted.Eagerly, defaultProviderFlow.currentValue())

        // The remaining dependencies are resolved from the scope by each constructor parameter's
        // type.
        return SkeletonBottomNavigationViewModel(
            savedStateHandle = savedStateHandle,
            navigationController = navigationController,
            legacyConfigFlow = legacyConfigFlow,
            dispatcher = CoroutineScope(Dispatchers.IO),
            badgeInvalidator = scope.get(),
            tabViewNavigator = scope.get(),
            resourceData = scope.get(),
        )
    }
}
