/*
 * Koin definition that constructs a new Placeholder component on each invocation, using nothing
 * from the scope or parameters.
 */
package skeleton.ogkitcompat

import components.Placeholder
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object PlaceholderDefinition : (Scope, ParametersHolder) -> Placeholder {

    override fun invoke(scope: Scope, parameters: ParametersHolder): Placeholder {
        return Placeholder()
    }

}
