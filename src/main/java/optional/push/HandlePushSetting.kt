/*
 * Wires up the push notification preference on a settings screen. handle finds the preference by
 * its key and hides it unless the push feature is on. On Android 13 and later, a tap cancels all
 * shown notifications and logs a tracking event. Otherwise, when the push toggle is tied to the
 * system setting, a tap shows the system dialog. open shows that dialog under the same flag.
 */
package optional.push

import android.os.Build
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.SwitchPreference
import optional.tracking.firebase.FirebaseTracking
import skeleton.config.AppConfig
import skeleton.settings.Settings
import skeleton.system.Notifications

class HandlePushSetting(
    private val appConfig: AppConfig,
    private val dialog: PushSystemSettingDialog,
    private val firebaseTracking: FirebaseTracking,
    private val notificationsHandler: Notifications
) : Settings.Handler, Settings.PreferenceOpener {

    private fun onPreferenceClick(preference: Preference) {
        notificationsHandler.cancelAll()
        // The event is sent only while tracking is enabled.
        if (firebaseTracking.isTrackingEnabled()) {
            firebaseTracking.logEvent(null, "PUSH_APP_SETTINGS_TAPPED")
        }
    }

    override fun handle(fragment: PreferenceFragmentCompat) {
        val isAndroidTiramisuOrHigher = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU

        fragment.findPreference<Preference?>(PREFERENCE_KEY)?.let { preference ->

            preference.isVisible = appConfig.getFeature("push")
            // Branch order matters: on Android 13 and later the first branch wins even when the
            // tied-to-system flag is set, and when neither case holds no listener is attached.
            when {
                isAndroidTiramisuOrHigher -> {
                    preference.setOnPreferenceClickListener {
                        onPreferenceClick(it)
                        true
                    }
                }

                appConfig.getFeature("push_toggle_tied_to_system_setting") -> {
                    if (preference is SwitchPreference) {
                        // A missing shared preferences object or stored value both fall back to
                        // true, so the switch starts checked.
                        preference.isChecked =
                            preference.sharedPreferences?.getBoolean(PREFERENCE_KEY, true) ?: true
                    }

                    // Returning true accepts every change, so the switch can flip while the click
                    // listener opens the dialog.
                    preference.setOnPreferenceChangeListener { _, _ -> true }

                    preference.onPreferenceClickListener = Preference.OnPreferenceClickListener {
                        showSystemDialog()
                        true
                    }
                }
            }
        }
    }

    override fun open(fragment: PreferenceFragmentCompat) {
        if (appConfig.getFeature("push_toggle_tied_to_system_setting")) {
            showSystemDialog()
        }
    }

    fun showSystemDialog() {
        dialog.show()
    }

    override fun getKey(): String = PREFERENCE_KEY

    companion object {
        private const val PREFERENCE_KEY = "key_settings_push_notification"
    }
}
