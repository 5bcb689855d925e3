/*
 * Koin definition that creates a new SkeletonNavGraphContributor with no dependencies. It does not
 * read the scope or the parameters it is given.
 */
package skeleton.ogkitcompat

import org.koin.core.scope.Scope
import skeleton.ogkitcompat.navigation.SkeletonNavGraphContributor
import org.koin.core.parameter.ParametersHolder

internal object SkeletonNavGraphContributorDefinition : Function2<Scope, ParametersHolder, SkeletonNavGraphContributor> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): SkeletonNavGraphContributor =
        SkeletonNavGraphContributor()
}
