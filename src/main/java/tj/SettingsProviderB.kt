package tj

import androidx.preference.PreferenceFragmentCompat
import app.R
import skeleton.settings.Settings

/** Adds the search-history row to the settings screen. */
class SettingsProviderB : Settings.Provider {

    override fun attach(fragment: PreferenceFragmentCompat) {
        fragment.addPreferencesFromResource(R.xml.settings_search)
    }
}
