/*
 * Each time the app lifecycle reports a shift into the foreground, starts a coroutine that calls
 * the remote config repository's waitFor with a ten-second duration. Other events are ignored, and
 * the callback returns without waiting.
 */
package extension.config

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import skeleton.ogkitcompat.config.RemoteConfigRepository
import skeleton.system.AppLifeCycle
import kotlin.time.Duration.Companion.seconds

class ReloadAppConfigWhenAppComesToForeground(
    private val remoteConfigRepository: RemoteConfigRepository,
    private val coroutineScope: CoroutineScope
) : AppLifeCycle.Listener {

    override fun onChanged(event: AppLifeCycle.Event) {
        if (event == AppLifeCycle.Event.APP_SHIFTS_INTO_FOREGROUND) {
            coroutineScope.launch {
                remoteConfigRepository.waitFor(10.seconds)
            }
        }
    }
}
