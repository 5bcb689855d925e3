/*
 * Keeps the push manager's enabled state in step with the user's push setting, but holds it
 * disabled until the main activity first resumes. Setting changes, config changes and that first
 * resume all funnel into updatePushState. It enables the manager only when the gate is open and
 * pushEnabledState reports enabled, and disables it in every other case.
 */
package optional.push

import main.MainActivity
import skeleton.config.AppConfig
import skeleton.config.AppConfigProvider
import skeleton.main.MainLifeCycle

class TogglePushManagerEnabledState(
    private val mainLifeCycle: MainLifeCycle,
    private val pushManager: OptPushManager,
    private val pushEnabledState: PushEnabledState,
) : PushEnabledState.Listener,
    MainLifeCycle.Listener,
    AppConfigProvider.Listener {

    /**
     * Stays false until the first ON_RESUME, so every earlier update disables the push manager.
     */
    private var pushEnableAllowed = false

    override fun onPushEnabled() = updatePushState()

    override fun onPushDisabled() = updatePushState()

    fun updatePushState() {
        if (pushEnableAllowed && pushEnabledState.isEnabled) pushManager.enable()
        else pushManager.disable()
    }

    override fun onConfigChanged(appConfig: AppConfig) = updatePushState()

    override fun onLifeCycleEvent(
        activity: MainActivity,
        event: MainLifeCycle.Event,
        vararg data: Any?
    ) {
        when (event) {
            // The gate is opened in a posted block rather than inline, and only the first resume
            // flips it and triggers an update.
            MainLifeCycle.Event.ON_RESUME -> mainLifeCycle.post {
                if (!pushEnableAllowed) {
                    pushEnableAllowed = true
                    updatePushState()
                }
            }
            else -> { }
        }
    }
}
