/*
 * Koin definition that resolves the AppConfigLoader from the scope and hands it to a new
 * SkeletonRemoteConfigDataSource, ignoring any definition parameters.
 */
package skeleton.ogkitcompat

import extension.config.AppConfigLoader
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import skeleton.ogkitcompat.config.SkeletonRemoteConfigDataSource

internal object SkeletonRemoteConfigDataSourceDefinition : (Scope, ParametersHolder) -> SkeletonRemoteConfigDataSource {

    override fun invoke(scope: Scope, parameters: ParametersHolder): SkeletonRemoteConfigDataSource {
        // Koin's get throws if no AppConfigLoader is bound in this scope.
        val appConfigLoader: AppConfigLoader = scope.get()
        return SkeletonRemoteConfigDataSource(appConfigLoader)
    }

}
