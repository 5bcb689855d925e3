/*
 * Koin definition that builds a ForceAppUpdateSplashContributor from a single dependency taken
 * from the scope.
 */
package skeleton.ogkitcompat

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import skeleton.ogkitcompat.bouncer.ForceAppUpdateSplashContributor

internal object ForceAppUpdateSplashContributorDefinition : (Scope, ParametersHolder) -> ForceAppUpdateSplashContributor {


    override fun invoke(scope: Scope, parameters: ParametersHolder): ForceAppUpdateSplashContributor {
        // The type requested from the scope is inferred from the constructor's parameter type.
        return ForceAppUpdateSplashContributor(scope.get())
    }

}
