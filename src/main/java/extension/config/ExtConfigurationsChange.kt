/*
 * Handles configuration changes by launching a remote config waitFor with a ten-second duration on
 * the injected scope. On a reset, the "i18n.on_change" setting decides whether to do that refresh
 * or restart the application.
 */
package extension.config

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import skeleton.config.AppConfig
import skeleton.config.ConfigurationsChange
import skeleton.misc.RestartApplication
import skeleton.ogkitcompat.config.RemoteConfigRepository
import kotlin.time.Duration.Companion.seconds

class ExtConfigurationsChange(
    private val appConfig: AppConfig,
    private val remoteConfigRepository: RemoteConfigRepository,
    private val coroutineScope: CoroutineScope,
    private val restartApplication: RestartApplication,
) : ConfigurationsChange {

    override fun onConfigurationsChanged() {
        // Launching returns immediately, so the caller never suspends on the repository.
        coroutineScope.launch {
            remoteConfigRepository.waitFor(10.seconds)
        }
    }

    override fun onConfigurationsReset() {
        // A missing key defaults to "refresh". Matching ignores case, and any other value does
        // nothing.
        val onChange = appConfig.getString("i18n.on_change", "refresh")
        if ("refresh".equals(onChange, ignoreCase = true)) {
            onConfigurationsChanged()
        }
        if ("restart".equals(onChange, ignoreCase = true)) {
            restartApplication.restart()
        }
    }
}
