package skeleton.ogkitcompat

import a3.iO
import bq.i_2
import com.ralnenix.ogkit.base.environment.EnvironmentRepository
import kf.CachingRepositoryImpl
import skeleton.config.Configurations
import skeleton.ogkitcompat.config.SkeletonRemoteConfigDataSource
import skeleton.ogkitcompat.config.SkeletonRemoteConfigRepository
import yp.a_2

/**
 * Builds the remote config repository from the caching repository, the remote data source, the
 * Configurations container and the environment repository.
 */
internal object SkeletonRemoteConfigRepositoryDefinition : Function2<i_2, a_2, SkeletonRemoteConfigRepository> {
    override fun invoke(scope: i_2, parameters: a_2): SkeletonRemoteConfigRepository =
        SkeletonRemoteConfigRepository(
            resilienceRepository = scope.a(null, CachingRepositoryImpl::class, null),
            dispatcher = scope.iO,
            remoteConfigDataSource = scope.a(null, SkeletonRemoteConfigDataSource::class, null),
            configContainer = scope.a(null, Configurations::class, null),
            environmentRepository = scope.a(null, EnvironmentRepository::class, null)
        )
}
