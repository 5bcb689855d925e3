/*
 * Koin definition for SkeletonRemoteConfigRepository. It resolves the resilience repository, the
 * remote config data source, the config container and the environment repository from the scope by
 * constructor parameter type. It also gives the repository its own CoroutineScope on
 * Dispatchers.IO, and a fresh scope is created for each instance built.
 */
package skeleton.ogkitcompat

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.koin.core.scope.Scope
import com.ralnenix.ogkit.base.environment.EnvironmentRepository
import kf.CachingRepositoryImpl
import skeleton.config.Configurations
import skeleton.ogkitcompat.config.SkeletonRemoteConfigDataSource
import skeleton.ogkitcompat.config.SkeletonRemoteConfigRepository
import org.koin.core.parameter.ParametersHolder

internal object SkeletonRemoteConfigRepositoryDefinition : Function2<Scope, ParametersHolder, SkeletonRemoteConfigRepository> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): SkeletonRemoteConfigRepository =
        SkeletonRemoteConfigRepository(
            resilienceRepository = scope.get(),
            dispatcher = CoroutineScope(Dispatchers.IO),
            remoteConfigDataSource = scope.get(),
            configContainer = scope.get(),
            environmentRepository = scope.get()
        )
}
