package skeleton.ogkitcompat

import a3.iO
import bq.i_2
import skeleton.config.AppConfigProvider
import skeleton.ogkitcompat.config.LegacyRemoteConfig
import skeleton.ogkitcompat.config.RestoreLegacyAppConfig
import yp.a_2
import zp.ConfigClassParameters

/**
 * Factory for RestoreLegacyAppConfig. The legacy flow is requested with LegacyRemoteConfig as its
 * config class.
 */
internal object RestoreLegacyAppConfigDefinition : Function2<i_2, a_2, RestoreLegacyAppConfig> {
    override fun invoke(scope: i_2, parameters: a_2) =
        RestoreLegacyAppConfig(
            appConfigProvider = scope.a(null, AppConfigProvider::class, null),
            legacyConfigFlow = scope.a(null, DefaultProviderFlow::class, ConfigClassParameters(LegacyRemoteConfig::class)),
            dispatcher = scope.iO
        )
}
