/*
 * Holds the splash until the configuration repository's state emits once, discarding that value,
 * then reports Done; if state never emits, the splash keeps waiting.
 */
package skeleton.ogkitcompat.config

import com.ralnenix.ogkit.configuration.ConfigurationRepository
import com.ralnenix.ogkit.splash.SplashContributor
import kotlinx.coroutines.flow.first

class SkeletonRemoteConfigSplashContributor(private val configurationRepository: ConfigurationRepository) : SplashContributor {
    override suspend fun decide(): SplashContributor.Result {
        configurationRepository.state.first()
        return SplashContributor.Result.Done
    }
}
