/*
 * Carries out searches from the toolbar search view: each search collapses the search menu item,
 * records the item in search history, opens the resolved result URL and then informs listeners. It
 * also fills the search view when a suggestion or history entry is picked, tracks those picks, and
 * forwards overlay shown and hidden events and text-cleared events to its listeners.
 */
package extension.search

import androidx.appcompat.widget.SearchView

import com.ralnenix.ogkit.navigation.Navigator

import app.R

import skeleton.log.Log
import skeleton.search.SearchHistory
import skeleton.search.SearchLogic
import skeleton.search.SearchLogic.SearchType
import skeleton.search.SearchOverlay
import skeleton.ui.ToolbarActions
import skeleton.util.getAllLazyListeners

class ExtSearchLogic(
    private val toolbarActions: ToolbarActions,
    private val searchUrls: ExtSearchUrls,
    private val navigator: Navigator,
    private val searchHistory: SearchHistory,
    private val searchTracking: SearchTracking
) : SearchLogic, SearchOverlay.SearchStateListener {

    @Suppress("UNCHECKED_CAST")
    private val listeners by getAllLazyListeners<SearchLogic.Listener>()

    override fun close() {
        listeners.notifyAll {
            it.onClose()
        }
    }

    override fun add(listener: SearchLogic.Listener) {
        listeners.add(listener)
    }

    override fun onTextCleared() {
        listeners.notifyAll {
            it.onTextCleared()
        }
    }

    override fun search(term: String, searchType: SearchType) {
        // Free text is trimmed and wrapped as a search item with a null first field, so typed
        // queries take the same path as picked suggestions.
        val suggestionItem = NewSearchItem.SearchItem(null, term.trim())
        searchItem(suggestionItem, searchType)
    }

    override fun searchItem(suggestion: NewSearchItem, searchType: SearchType) {
        Log.debug("searchFor %s", suggestion)
        // A missing menu item is only logged, so the search still proceeds.
        toolbarActions.findMenuItem(R.id.action_search)?.collapseActionView()
                ?: Log.d(null, "menu item not found - collapse call ignored")
        // Add to search history
        searchHistory.add(suggestion)

        val url = searchUrls.resolveSuggestionUrl(suggestion)

        // Open search result page
        if (!url.isNullOrBlank()) {
            // Navigation is skipped when no URL resolves, but history and listeners are still
            // updated.
            navigator.navigate(url)
        }

        val term = suggestion.value

        // Notify listeners about the performed search
        listeners.notifyAll {
            it.onSearch(term.orEmpty(), searchType)
        }
    }

    override fun clearHistory() {
        searchHistory.clear()
    }

    override fun expandSearchView() {
        toolbarActions.expandMenuItem(R.id.action_search)
    }

    override fun requestSuggestions(query: String, isTyped: Boolean, searchType: SearchType) {
        // The second argument of SearchView.setQuery is the submit flag, so typed queries are
        // submitted right away while other queries only fill the field.
        val view = toolbarActions.findMenuItem(R.id.action_search)?.actionView

        (view as? SearchView)?.setQuery(query, isTyped)

        when (searchType) {
            is SearchType.History -> SearchTrackingEvent.Copy.History
            is SearchType.Suggestion -> SearchTrackingEvent.Copy.Suggestion
            else -> null
        }?.let {
            searchTracking.track(it)
        }
    }

    override fun remove(listener: SearchLogic.Listener) {
        listeners.remove(listener)
    }

    override fun onShown() = listeners.notifyAll { it.onOverlayShown() }

    override fun onHidden() = listeners.notifyAll { it.onOverlayHidden() }

}
