/*
 * Koin definition for RestoreLegacyAppConfig that combines the app config provider, the legacy
 * remote config flow and a new CoroutineScope on Dispatchers.IO.
 */
package skeleton.ogkitcompat

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.koin.core.scope.Scope
import skeleton.config.AppConfigProvider
import skeleton.ogkitcompat.config.LegacyRemoteConfig
import skeleton.ogkitcompat.config.RestoreLegacyAppConfig
import org.koin.core.parameter.ParametersHolder
import zp.ConfigClassParameters

internal object RestoreLegacyAppConfigDefinition : Function2<Scope, ParametersHolder, RestoreLegacyAppConfig> {
    /**
     * legacyConfigFlow is requested with ConfigClassParameters naming LegacyRemoteConfig, so the
     * definition that answers receives that config class as its parameter.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder) =
        RestoreLegacyAppConfig(
            appConfigProvider = scope.get(),
            legacyConfigFlow = scope.get { ConfigClassParameters(LegacyRemoteConfig::class) },
            dispatcher = CoroutineScope(Dispatchers.IO)
        )
}
