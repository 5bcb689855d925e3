/*
 * Koin definition that builds UpdateLegacyRemoteConfigOnStart from the scope's configuration
 * repository and a JSON parser from ColorFactory, the same parser source the legacy default
 * provider uses.
 */
package skeleton.ogkitcompat

import factories.ColorFactory
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import skeleton.ogkitcompat.config.UpdateLegacyRemoteConfigOnStart

internal object UpdateLegacyRemoteConfigOnStartDefinition : (Scope, ParametersHolder) -> UpdateLegacyRemoteConfigOnStart {

    override fun invoke(scope: Scope, parameters: ParametersHolder): UpdateLegacyRemoteConfigOnStart {
        return UpdateLegacyRemoteConfigOnStart(
            configurationRepository = scope.get(),
            json = ColorFactory.getJsonParser(scope)
        )
    }

}
