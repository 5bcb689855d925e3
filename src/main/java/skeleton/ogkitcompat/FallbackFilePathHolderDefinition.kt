/*
 * Koin definition whose invocations each construct a new FallbackFilePathHolder without reading
 * the scope or parameters.
 */
package skeleton.ogkitcompat

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import skeleton.ogkitcompat.config.FallbackFilePathHolder

internal object FallbackFilePathHolderDefinition : (Scope, ParametersHolder) -> FallbackFilePathHolder {

    override fun invoke(scope: Scope, parameters: ParametersHolder): FallbackFilePathHolder {
        return FallbackFilePathHolder()
    }

}
