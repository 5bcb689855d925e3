package tj

import androidx.preference.PreferenceFragmentCompat
import extension.settings.ListPreference
import skeleton.config.AppConfig
import skeleton.misc.LocaleChooser
import skeleton.settings.Settings

/**
 * Fills the language list from the app config (`settings_languages`, language tags) and hides it
 * when the config names none; a chosen language goes to the [LocaleChooser].
 */
class AppConfigHandler(private val appConfig: AppConfig, private val localeChooser: LocaleChooser) : Settings.Handler {

    override fun handle(fragment: PreferenceFragmentCompat) {
        val preference = fragment.findPreference<ListPreference>("key_settings_language") ?: return
        val languages = appConfig.getList("settings_languages", emptyList<String>())
        preference.isVisible = languages.isNotEmpty()
        preference.setEntries(ArrayList(languages.map { java.util.Locale.forLanguageTag(it).displayName }))
        preference.setValues(ArrayList(languages))
        preference.setOnPreferenceChangeListener { _, value ->
            localeChooser.setLocale(value as String)
            true
        }
    }
}
