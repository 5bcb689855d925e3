/*
 * Applies each legacy remote config from the state flow as overrides on the app config provider.
 * Because a StateFlow hands new collectors its current value, the present config is applied at
 * once, then each later change.
 */
package skeleton.ogkitcompat.config

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import skeleton.config.AppConfigProvider
import skeleton.di.ComponentPriority
import skeleton.di.PostCreate

@ComponentPriority(ComponentPriority.Value.EARLY)
class UpdateLegacyRemoteConfigOnConfigChange(
    private val appConfigProvider: AppConfigProvider,
    private val legacyAppConfigFlow: StateFlow<LegacyRemoteConfig>,
    private val coroutineScope: CoroutineScope,
) : PostCreate {
    override fun onPostCreate() {
        // StateFlow drops values equal to the previous one, so an unchanged config is not applied
        // again.
        legacyAppConfigFlow.onEach {
            it.baseUrl
            appConfigProvider.loadOverrides(it.data, true)
        }.launchIn(coroutineScope)
    }
}
