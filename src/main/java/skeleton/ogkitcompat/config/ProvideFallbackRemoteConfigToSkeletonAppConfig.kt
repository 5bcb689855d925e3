/*
 * Pushes each legacy default config into the app config provider as overrides, with notification
 * on. Because StateFlow replays its current value, the first load happens as soon as inject starts
 * collecting.
 */
package skeleton.ogkitcompat.config

import skeleton.config.AppConfigProvider
import skeleton.di.Component
import skeleton.di.ComponentPriority
import skeleton.ogkitcompat.DefaultProviderFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

@ComponentPriority(ComponentPriority.Value.FIRST)
class ProvideFallbackRemoteConfigToSkeletonAppConfig(
    private val appConfigProvider: AppConfigProvider,
    private val defaultConfigProvider: DefaultProviderFlow<LegacyRemoteConfig>,
    private val coroutineScope: CoroutineScope
) : Component {
    override fun inject() {
        defaultConfigProvider
            .stateFlow
            .onEach {
                // notify = true is passed on every emission, including the first replayed one.
                appConfigProvider.loadOverrides(
                    it.data,
                    notify = true
                )
            }
            .launchIn(coroutineScope)
    }

    override fun release() {
    }

}
