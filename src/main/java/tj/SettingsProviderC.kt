package tj

import androidx.preference.PreferenceFragmentCompat
import app.R
import skeleton.settings.Settings

/** Adds the language list to the settings screen. */
class SettingsProviderC : Settings.Provider {

    override fun attach(fragment: PreferenceFragmentCompat) {
        fragment.addPreferencesFromResource(R.xml.settings_language)
    }
}
