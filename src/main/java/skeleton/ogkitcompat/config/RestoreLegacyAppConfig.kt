/*
 * Applies a legacy remote config to the app config at boot priority and defers the reload that
 * makes it take effect until inject.
 */
package skeleton.ogkitcompat.config

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import skeleton.Priority
import skeleton.config.AppConfigProvider
import skeleton.di.Component
import skeleton.di.ComponentPriority
import skeleton.ogkitcompat.DefaultProviderFlow

@Priority(Priority.Value.BOOT)
@ComponentPriority(ComponentPriority.Value.BOOT)
class RestoreLegacyAppConfig(
    private val appConfigProvider: AppConfigProvider,
    defaultProvider: DefaultProviderFlow<LegacyRemoteConfig>,
    private val coroutineScope: CoroutineScope
) : Component, KoinComponent {
    // set when the legacy config was applied and a reload is pending
    private var notify = false
    init {
        defaultProvider.defaultValue.also {
            // Nothing is applied when the legacy data is empty or its app.start_is_blocked flag is
            // true; overrides are loaded without notifying here.
            if (it.data.isNotEmpty() && !it.getBoolean("app.start_is_blocked")) {
                appConfigProvider.loadOverrides(it.data, notify = false)
                notify = true
            }
        }
    }
    override fun inject() {
        if (!notify) return
        // The reload is launched in the given scope on the main dispatcher, so inject returns at
        // once.
        coroutineScope.launch {withContext(Dispatchers.Main) {
            appConfigProvider.reload()
        }}
    }

    override fun release() {}

}
