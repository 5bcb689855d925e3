package searchui

import androidx.recyclerview.widget.RecyclerView
import extension.search.SearchTrackingEvent
import extension.search.v2.Search2AccountView

/**
 * A tapped tile opens its URL and is tracked as a shortcut with its position.
 */
internal class SearchAccountCallbacks(private val view: Search2AccountView, private val recycler: RecyclerView) {
    fun onTileClicked(position: Int, term: SearchTerm) {
        view.navigator.navigate(term.url)
        view.searchTracking.track(SearchTrackingEvent.SearchShortcutEvent.AccountTileShortcutEvent(position, term.url))
    }
}
