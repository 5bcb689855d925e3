/*
 * Drives a search suggestion overlay from listener callbacks. It keeps the latest query,
 * suggestion results and search history, and on each update tells its presentation to show
 * history, suggestions or an empty state. Overlay visibility is tracked apart from the
 * presentation. Showing the overlay advances the tab bar once, and hiding it steps back once. The
 * presentation is attached through present and may be null, so every view call is null-safe.
 * onPostCreate must run before queries are compared, because the history/suggestion cutoff stays 0
 * until then and every query would count as long enough for suggestions.
 */
package extension.search.v1

import android.content.Context
import android.view.View
import android.view.ViewGroup
import extension.search.NewSearchItem
import app.R
import skeleton.config.AppConfig
import skeleton.di.PostCreate
import skeleton.util.getAllLazyListeners
import skeleton.main.Overlays
import skeleton.search.SearchHistory
import skeleton.search.SearchLogic
import skeleton.search.SearchOverlay
import skeleton.search.SearchSuggestionLogic
import skeleton.search.SearchSuggestionViewData
import skeleton.system.ResourceData
import skeleton.system.Scheduling
import skeleton.ui.TabBarLogic
import skeleton.util.Listeners
import skeleton.util.Presentable

class SearchSuggestionOverlayLogic(
    private val appConfig: AppConfig,
    private val context: Context,
    private val resources: ResourceData,
    private val searchLogic: SearchLogic,
    private val tabBarLogic: TabBarLogic,
    private val scheduling: Scheduling
) : SearchOverlay, PostCreate, Overlays.Overlay,
    SearchSuggestionLogic.Listener<List<NewSearchItem.SearchItem>>, SearchHistory.Listener,
    Presentable<Any?> {

    interface Presentation {
        fun hideOverlay()
        fun showOverlay()
        fun showResults(query: String, list: List<SearchSuggestionViewData>)
        fun showEmptyState()
    }

    private var overlayVisible = false
    /**
     * Keeps selectNextTab and selectPreviousTab paired. Repeated show calls advance the tab only
     * once, and hide steps back only after an earlier advance.
     */
    private var tabAdvanced = false
    /**
     * Queries shorter than this length show history; others show suggestions. If the resource
     * value is 3, "ab" shows history and "abc" shows suggestions.
     */
    private var autoSuggestThreshold = 0
    private var historyItems: List<NewSearchItem> = emptyList()
    private var currentQuery = ""
    private var currentSearchItems = emptyList<NewSearchItem.SearchItem>()
    private var presentation: Presentation? = null

    override val listeners: Listeners<SearchOverlay.SearchStateListener> by getAllLazyListeners()

    override val model get() = presentation

    override fun onPostCreate() {
        autoSuggestThreshold = resources.getInteger(R.integer.search_trigger_threshold)
    }

    override fun createView(context: Context, parent: ViewGroup): View {
        return SearchSuggestionOverlayView(context)
    }

    override fun present(model: Any?) {
        // A null model detaches the current presentation. A non-null model that is not a
        // Presentation throws ClassCastException.
        this.presentation = model as Presentation?
    }

    override fun clear() = present(null)

    override fun show() {
        listeners.notifyAll(SearchOverlay.SearchStateListener::onShown)
        overlayVisible = true
        updateVisibility()
    }

    override fun hide() {
        super<SearchOverlay>.hide()
        overlayVisible = false
        updateVisibility()
        // After 250 ms the view is hidden again only if no show call has set overlayVisible back
        // to true, so a quick hide-then-show leaves it visible.
        scheduling.runDelayed(250) {
            if (!overlayVisible) {
                presentation?.hideOverlay()
            }
        }
    }

    fun submitSuggestion(term: String) {
        // Uses the same length test as refreshSuggestions, so the index refers to the list the
        // user saw. History is matched by value and suggestions by label, and indexOfFirst yields
        // -1 when nothing matches.
        val searchType = if (currentQuery.length < autoSuggestThreshold) {
            SearchLogic.SearchType.History(historyItems.indexOfFirst { term == it.value })
        } else {
            SearchLogic.SearchType.Suggestion(currentSearchItems.indexOfFirst { term == it.label })
        }
        // Unlike selectSuggestion, this calls requestSuggestions with the term plus a trailing
        // space instead of calling searchItem.
        searchLogic.requestSuggestions("$term ", false, searchType)
    }

    fun selectSuggestion(item: SearchSuggestionViewData) {
        if (item is SearchSuggestionViewData.SuggestionItem) {
            // refreshSuggestions tags only history entries with this icon, which tells the two
            // sources apart. indexOf yields -1 if the item has since left its list.
            val searchType = if (item.imageResId == R.drawable.search_icon_history) {
                SearchLogic.SearchType.History(historyItems.indexOf(item.searchItem))
            } else {
                SearchLogic.SearchType.Suggestion(currentSearchItems.indexOf(item.searchItem))
            }
            searchLogic.searchItem(item.searchItem, searchType)
        }
    }

    /**
     * Called from show, hide and every refresh; tabAdvanced makes the repeated calls idempotent
     * for the tab bar.
     */
    fun updateVisibility() {
        if (overlayVisible) {
            presentation?.showOverlay()
            if (!tabAdvanced) {
                tabAdvanced = true
                tabBarLogic.selectNextTab()
            }
        } else {
            presentation?.hideOverlay()
            if (tabAdvanced) {
                tabAdvanced = false
                tabBarLogic.selectPreviousTab()
            }
        }
    }

    fun refreshSuggestions() {
        // The overlay stays hidden while a newer search version is enabled
        if (!appConfig.getFeature("search_v2") && !appConfig.getFeature("search_v3")) {
            updateVisibility()
            // Example: with threshold 3, an empty or two-character query falls into this branch,
            // and an empty history shows the empty state instead of an empty list.
            if (currentQuery.length < autoSuggestThreshold) {
                if (historyItems.isEmpty()) {
                    presentation?.showEmptyState()
                } else {
                    presentation?.showResults(
                        currentQuery,
                        (historyItems as List<NewSearchItem.SearchItem>).map {
                            SearchSuggestionViewData.createViewData(
                                it,
                                R.drawable.search_icon_history
                            )
                        }
                    )
                }
            } else {
                presentation?.showResults(
                    currentQuery,
                    SearchSuggestionViewData.buildSuggestions(context, currentSearchItems)
                )
            }
        } else {
            presentation?.hideOverlay()
        }
    }

    override fun onSuggestionsLoaded(suggestions: List<NewSearchItem.SearchItem>?, query: String) {
        this.currentQuery = query
        // A null result is stored as an empty list, so buildSuggestions and the index lookups
        // never see null.
        currentSearchItems = suggestions ?: emptyList()
        refreshSuggestions()
    }

    override fun onHistoryChanged(items: List<NewSearchItem>) {
        historyItems = items
        refreshSuggestions()
    }
}
