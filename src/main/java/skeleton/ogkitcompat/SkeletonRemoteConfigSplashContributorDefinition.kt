package skeleton.ogkitcompat

import bq.i_2
import com.ralnenix.ogkit.configuration.ConfigurationRepository
import skeleton.ogkitcompat.config.SkeletonRemoteConfigSplashContributor
import yp.a_2

/**
 * Gives the splash contributor the configuration repository, the same type the bottom navigation
 * reads its legacy config from.
 */
internal object SkeletonRemoteConfigSplashContributorDefinition : Function2<i_2, a_2, SkeletonRemoteConfigSplashContributor> {
    override fun invoke(scope: i_2, parameters: a_2): SkeletonRemoteConfigSplashContributor =
        SkeletonRemoteConfigSplashContributor(
            configurationRepository = scope.a(null, ConfigurationRepository::class, null)
        )
}
