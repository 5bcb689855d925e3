package tj

import androidx.preference.PreferenceFragmentCompat
import app.R
import skeleton.settings.Settings

/** Adds the version and licences rows to the settings screen. */
class SettingsProviderA : Settings.Provider {

    override fun attach(fragment: PreferenceFragmentCompat) {
        fragment.addPreferencesFromResource(R.xml.settings_app)
    }
}
