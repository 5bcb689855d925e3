/*
 * Launches a remote config waitFor only when connectivity comes back after at least one reported
 * loss.
 */
package extension.config

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import skeleton.network.NetworkChangeReceiver
import skeleton.ogkitcompat.config.RemoteConfigRepository
import kotlin.time.Duration.Companion.seconds

class RefreshConfigOnNetworkGain(
    private val remoteConfigRepository: RemoteConfigRepository,
    private val coroutineScope: CoroutineScope,
) : NetworkChangeReceiver.Listener {

    /**
     * This starts false, so a "connected" report before any disconnect launches nothing. Repeated
     * "connected" reports launch only once per outage.
     */
    private var wasOffline = false

    override fun onConnectivityChanged(connected: Boolean) {
        if (!connected) {
            wasOffline = true
        }
        if (connected) {
            if (wasOffline) {
                wasOffline = false
                coroutineScope.launch {
                    remoteConfigRepository.waitFor(10.seconds)
                }
            }
        }
    }
}
