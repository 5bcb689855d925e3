/*
 * Drives the search suggestion overlay: query changes, loaded suggestions and history updates are
 * stored here, and refreshUI turns them into loading, empty-state and list calls on the attached
 * Presentation. Showing and hiding go through updateVisibility, which also steps the tab bar
 * forward on show and back on hide, with tabAdvanced keeping those two moves paired. Taps return
 * through onItemSelected, which tracks the tap, maps the item to a NewSearchItem and starts a
 * search. While presentation is null, state is still recorded but nothing is drawn.
 */
package extension.search.v3

import android.content.Context
import android.view.View
import android.view.ViewGroup
import app.R
import extension.search.NewSearchItem
import optional.tracking.firebase.Search3SuggestionsTrackingHandler
import skeleton.config.AppConfig
import skeleton.util.getAllLazyListeners
import skeleton.main.Overlays
import skeleton.search.SearchHistory
import skeleton.search.SearchLogic
import skeleton.search.SearchOverlay
import skeleton.search.SearchSuggestionLogic
import skeleton.system.Scheduling
import skeleton.ui.TabBarLogic
import skeleton.util.Listeners
import extension.search.v3.Category
import extension.search.v3.Product

class Search3OverlayLogic(
    private val appConfig: AppConfig,
    private val searchLogic: SearchLogic,
    private val tabBarLogic: TabBarLogic,
    private val scheduling: Scheduling,
    private val search3ResultConverter: Search3ResultConverter,
    private val search3SuggestionsTrackingHandler: Search3SuggestionsTrackingHandler
) : SearchOverlay,
    Overlays.Overlay,
    SearchSuggestionLogic.Listener<Search3Result>,
    SearchHistory.Listener {

    override val listeners: Listeners<SearchOverlay.SearchStateListener> by getAllLazyListeners()

    // last received query
    private var currentQuery = ""

    // is overlay visible
    private var overlayVisible = false
    /**
     * True while the tab bar has been advanced for this overlay, so selectNextTab and
     * selectPreviousTab are each called once per show and hide.
     */
    private var tabAdvanced = false

    // is the current query different to previous
    private var queryModified = false

    // are the current products and categories new from what they were previously
    private var contentModified = false

    // current search suggestions
    private var suggestedCategories: List<Category> = emptyList()
    private var suggestedProducts: List<Product> = emptyList()
    private var historyItems: List<NewSearchItem> = emptyList()

    /**
     * The presentation hides at once, but listeners hear of it only 250 ms later through the
     * delayed call.
     */
    override fun hide() {
        overlayVisible = false
        updateVisibility()

        // notify listeners once the overlay is hidden
        scheduling.runDelayed(250) { super<SearchOverlay>.hide() }
    }

    /**
     * Unlike hide, listeners are told before the presentation is shown, and with no delay.
     */
    override fun show() {
        listeners.notifyAll { it.onShown() }
        overlayVisible = true
        updateVisibility()
    }

    override fun onHistoryChanged(items: List<NewSearchItem>) {
        historyItems = items
        refreshUI()
    }

    var presentation: Presentation? = null

    /**
     * A null result is ignored and the old suggestions stay. queryModified is false when the same
     * query arrives twice, e.g. "shoe" then "shoe", which switches loading off in refreshUI.
     * contentModified compares the lists by equality.
     */
    override fun onSuggestionsLoaded(result: Search3Result?, query: String) {
        result ?: return
        queryModified = currentQuery != query
        currentQuery = query

        contentModified = suggestedCategories != result.categories || suggestedProducts != result.products
        suggestedCategories = result.categories
        suggestedProducts = result.products

        refreshUI()
    }

    /**
     * With the default threshold of 3, typing "sh" feeds an empty result, so queryModified and
     * contentModified are recomputed against it. Queries at or above the threshold change nothing
     * here.
     */
    override fun onQueryChanged(query: String) {
        // A query below the trigger length gets no suggestions, so the held ones give way to the
        // history.
        if (query.length < appConfig.getInt("search_v3.trigger_after_char", DEFAULT_TRIGGER_THRESHOLD)) {
            onSuggestionsLoaded(Search3Result(), query)
        }
    }

    /**
     * When the search_v3 feature is off, the presentation is only hidden and no state is pushed.
     * showEmpty holds when all three lists are empty and either the query is short or the content
     * did not change. For example, "ab" with no history gives an empty state and an empty list.
     */
    fun refreshUI() {
        if (!appConfig.getFeature("search_v3")) {
            presentation?.hide()
            return
        }
        updateVisibility()

        presentation?.apply {
            val showEnoughCharactersReceived = currentQuery.length >= appConfig.getInt(
                "search_v3.trigger_after_char",
                DEFAULT_TRIGGER_THRESHOLD
            )

            val showLoading = showEnoughCharactersReceived && queryModified
            val hasNoSuggestions =
                suggestedProducts.isEmpty() && suggestedCategories.isEmpty() && historyItems.isEmpty()
            val showEmpty = hasNoSuggestions && (!showEnoughCharactersReceived || !contentModified)

            setEmptyState(showEmpty)
            setLoading(showLoading)

            // Suggestions win over history, and history wins over the empty list. Null means
            // nothing new to show, e.g. a long query whose suggestions just changed to empty while
            // history exists.
            val newItems: List<Search3Item>? = when {
                suggestedProducts.isNotEmpty() || suggestedCategories.isNotEmpty() -> {
                    search3ResultConverter.buildSearchItems(suggestedProducts, suggestedCategories)
                }

                historyItems.isNotEmpty() && (!showEnoughCharactersReceived || !contentModified) -> {
                    // The history header with its clear action is placed before the history
                    // items.
                    listOf(
                        Search3Item.Header(
                            title = R.string.search_history_title,
                            action = Search3Item.Action(
                                actionText = R.string.search_history_clear,
                                actionIcon = R.drawable.ic_search_history_clear,
                                actionCall = { clearHistory() }
                            )
                        )
                    ) + historyItems.map { it.toSearch3Item() }
                }

                showEmpty -> emptyList()
                else -> null
            }

            // A null list leaves whatever the presentation last displayed.
            newItems?.let { itemsList -> showSuggestions(currentQuery, itemsList) }
        }
    }

    fun updateVisibility() {
        if (overlayVisible) {
            presentation?.show()
            // Also runs on every refreshUI; the tab moves only when the overlay's visibility
            // changes.
            if (!tabAdvanced) {
                tabAdvanced = true
                tabBarLogic.selectNextTab()
            }
        } else {
            presentation?.hide()
            if (tabAdvanced) {
                tabAdvanced = false
                tabBarLogic.selectPreviousTab()
            }
        }
    }

    override fun createView(context: Context, container: ViewGroup): View =
        Search3OverlayView(context)

    override fun add(listener: SearchOverlay.SearchStateListener) {
        super.add(listener)
    }

    override fun remove(listener: SearchOverlay.SearchStateListener) {
        super.remove(listener)
    }

    /**
     * Tracking rebuilds the displayed list from the held products and categories only. The type is
     * History when no suggestions are held, because the list on screen is then the history.
     * Headers and any other item kinds throw.
     */
    fun onItemSelected(item: Search3Item) {
        search3SuggestionsTrackingHandler.trackSuggestionTapped(
            allDisplayedSuggestions = search3ResultConverter.buildSearchItems(suggestedProducts, suggestedCategories),
            tappedSuggestItem = item,
            query = currentQuery
        )

        val searchItem = when (item) {
            is Search3Item.Product -> NewSearchItem.Product(item.name, item.path, item.imageUrl)
            is Search3Item.Category -> NewSearchItem.Category(item.title, item.subtitle, item.path)
            is Search3Item.Term -> NewSearchItem.Term(item.value)
            else -> throw IllegalStateException("No suitable search item $item")
        }

        searchLogic.searchItem(
            searchItem, if (suggestedProducts.isEmpty() && suggestedCategories.isEmpty()) {
                SearchLogic.SearchType.History(-1)
            } else {
                SearchLogic.SearchType.Suggestion(-1)
            }
        )
    }

    private fun clearHistory() {
        searchLogic.clearHistory()
    }

    /**
     * Implemented by Search3OverlayView, and all drawing goes through these calls.
     */
    interface Presentation {

        fun hide()

        fun show()

        fun showSuggestions(query: String, suggestions: List<Search3Item>)

        fun setEmptyState(isEmpty: Boolean)

        fun setLoading(isLoading: Boolean)

    }

    companion object {
        /**
         * Used when the config gives no value for search_v3.trigger_after_char.
         */
        private const val DEFAULT_TRIGGER_THRESHOLD = 3
    }

}
