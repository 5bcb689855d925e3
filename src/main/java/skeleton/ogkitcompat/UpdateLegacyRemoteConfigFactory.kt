/*
 * Builds UpdateLegacyRemoteConfigOnConfigChange: it reads the repository flow for
 * LegacyRemoteConfig by its identifier, wraps it in ConfigStateFlow, and shares it as a StateFlow
 * seeded with the default value, alongside scope.dispatcher(Dispatchers.Main).
 */
package skeleton.ogkitcompat

import com.ralnenix.ogkit.configuration.ConfigurationRepository
import com.ralnenix.ogkit.configuration.FeatureConfiguration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.stateIn
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.TypeQualifier
import org.koin.core.scope.Scope
import scopes.coroutineScope
import scopes.dispatcher
import skeleton.config.AppConfigProvider
import skeleton.ogkitcompat.config.LegacyRemoteConfig
import skeleton.ogkitcompat.config.UpdateLegacyRemoteConfigOnConfigChange
import kotlin.reflect.full.createInstance

internal object UpdateLegacyRemoteConfigFactory : Function2<Scope, ParametersHolder, Any> {

    override operator fun invoke(scope: Scope, params: ParametersHolder): Any {
        val appConfigProvider = scope.get<AppConfigProvider>()
        val defaultProviderFlow = scope.get<DefaultProviderFlow>(TypeQualifier(LegacyRemoteConfig::class))
        val configurationRepository = scope.get<ConfigurationRepository>()

        // createInstance needs a constructor callable with no arguments and throws otherwise; the
        // instance supplies the identifier for the repository lookup and is handed to
        // ConfigStateFlow.
        val fc = LegacyRemoteConfig::class.createInstance() as FeatureConfiguration
        val flow = configurationRepository.flowFor<LegacyRemoteConfig>(fc.identifier)

        val remoteConfigFlow = ConfigStateFlow(flow, fc)

        // Eagerly starts collecting in scope.coroutineScope() at once; until the first upstream
        // emission, the state holds defaultProviderFlow.defaultValue.
        return UpdateLegacyRemoteConfigOnConfigChange(
            appConfigProvider = appConfigProvider,
            remoteConfig = remoteConfigFlow.stateIn(
                scope = scope.coroutineScope(),
                started = SharingStarted.Eagerly,
                initialValue = defaultProviderFlow.defaultValue,
            ),
            coroutineContext = scope.dispatcher(Dispatchers.Main),
        )
    }
}
