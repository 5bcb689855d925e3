/*
 * Koin definition that creates a FragmentLifecycle, resolving its fragmentLogic from the scope by
 * the parameter's declared type.
 */
package skeleton.ogkitcompat

import navigation.FragmentLifecycle
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object FragmentLifecycleDefinition : (Scope, ParametersHolder) -> FragmentLifecycle {

    override fun invoke(scope: Scope, parameters: ParametersHolder): FragmentLifecycle = FragmentLifecycle(fragmentLogic = scope.get())

}
