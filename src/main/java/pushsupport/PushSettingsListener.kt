package pushsupport

import optional.push.PushEnabledState
import skeleton.settings.Settings

/** The settings screen's push switch turns push on or off. */
class PushSettingsListener(private val pushEnabledState: PushEnabledState) : Settings.Listener {

    override fun onEvent(sender: Any?, key: String) {
        if (key != PushEnabledState.KEY_SETTINGS_PUSH_NOTIFICATION) return
        if (sender == true) pushEnabledState.enable() else pushEnabledState.disable()
    }
}
