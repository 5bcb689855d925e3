/*
 * When onPostCreate runs, launches a coroutine in the injected scope that calls the remote config
 * repository's waitFor with a zero duration, so the call does not block the caller.
 */
package skeleton.ogkitcompat.config

import kotlin.time.Duration

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import skeleton.di.ComponentPriority
import skeleton.di.PostCreate

@ComponentPriority(ComponentPriority.Value.LATE)
class UpdateLegacyRemoteConfigOnStart(
    private val remoteConfigRepository: RemoteConfigRepository,
    private val coroutineScope: CoroutineScope
) : PostCreate {

    override fun onPostCreate() {
        coroutineScope.launch {
            remoteConfigRepository.waitFor(Duration.ZERO)
        }
    }

}
