/*
 * Adds the push preferences to a settings screen and sets the push switch from the current
 * PushEnabledState. The safe cast means a missing key or a non-switch preference is left
 * untouched.
 */
package optional.push

import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.SwitchPreference
import app.R
import skeleton.Priority
import skeleton.settings.Settings

@Priority(Priority.Value.EARLY)
class InflatePushSettings(
    private val pushEnabledState: PushEnabledState
) : Settings.Provider {

    override fun attach(fragment: PreferenceFragmentCompat) {
        fragment.addPreferencesFromResource(R.xml.settings_push)
        (fragment.findPreference<Preference?>(KEY_PUSH_SETTINGS) as? SwitchPreference)?.run {
            isChecked = pushEnabledState.isEnabled
        }
    }

    companion object {
        const val KEY_PUSH_SETTINGS = "key_settings_push_notification"
    }
}
