/*
 * Koin factory that builds SkeletonEnvironmentsProvider, resolving the i18n feature and
 * configurations from the scope by parameter type; params are ignored.
 */
package skeleton.ogkitcompat

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import skeleton.ogkitcompat.environment.SkeletonEnvironmentsProvider

internal object SkeletonEnvironmentsProviderFactory : Function2<Scope, ParametersHolder, Any> {

    override operator fun invoke(scope: Scope, params: ParametersHolder): Any =
        SkeletonEnvironmentsProvider(
            i18nFeature = scope.get(),
            configurations = scope.get()
        )
}
