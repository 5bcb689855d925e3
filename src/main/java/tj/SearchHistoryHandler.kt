package tj

import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import org.koin.core.context.GlobalContext
import skeleton.search.SearchHistory
import skeleton.settings.Settings

/**
 * A click on the search-history preference clears the search history; the history is looked up
 * only then, so the settings work without the search module.
 */
class SearchHistoryHandler : Settings.Handler {

    override fun handle(fragment: PreferenceFragmentCompat) {
        fragment.findPreference<Preference>("key_settings_search_history")?.setOnPreferenceClickListener {
            GlobalContext.get().getOrNull<SearchHistory>()?.clear()
            true
        }
    }
}
