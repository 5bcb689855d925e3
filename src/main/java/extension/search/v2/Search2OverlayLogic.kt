/*
 * Holds the search overlay's state (history, trending terms, current suggestions, query and
 * visibility) and pushes it to an attached Presentation. Data arrives through the history,
 * trending and suggestion listener callbacks. Each callback stores its data and calls
 * updatePresentation, which rewrites every section at once. show and hide switch visibility and
 * move the tab bar, at most once per change. The "search_v2" and "search_custom_button" feature
 * flags gate the whole overlay and the custom button. Until present attaches a Presentation, each
 * update only changes stored state.
 */
package extension.search.v2

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import extension.search.NewSearchItem
import extension.search.NewSearchItem.SearchItem
import extension.search.SearchTracking
import extension.search.SearchTrackingEvent
import kotlinx.coroutines.launch
import org.koin.core.context.GlobalContext
import app.R
import searchui.SearchTerm
import skeleton.config.AppConfig
import skeleton.di.PostCreate
import skeleton.main.Overlays
import skeleton.search.SearchHistory
import skeleton.search.SearchLogic
import skeleton.search.SearchOverlay
import skeleton.search.SearchSuggestionLogic
import skeleton.search.SearchSuggestionViewData
import skeleton.system.Keyboard
import skeleton.system.ResourceData
import skeleton.system.Scheduling
import skeleton.ui.TabBarLogic
import skeleton.util.Listeners

internal class Search2OverlayLogic(
    private val accountShortcutLogic: Search2AccountShortcutLogic,
    private val appConfig: AppConfig,
    private val resources: ResourceData,
    private val searchHistory: SearchHistory,
    private val trendingLoader: Search2TrendingLoader,
    private val searchLogic: SearchLogic,
    private val searchTracking: SearchTracking,
    private val tabBarLogic: TabBarLogic,
    private val scheduling: Scheduling,
    private val onCustomButtonAction: CustomButtonAction,
    private val keyboard: Keyboard,
) : SearchOverlay, PostCreate, Overlays.Overlay, SearchSuggestionLogic.Listener<List<SearchItem>>,
    SearchHistory.Listener, Search2TrendingLoader.Listener {

    /**
     * The view side of the overlay. Every call goes through the nullable presentation property, so
     * calls made before present are dropped.
     */
    interface Presentation {
        fun hide()
        fun show()

        fun setEmptyState(isEmptyState: Boolean)
        fun setHistoryTerms(items: List<SearchItem>)
        fun setTrendingTerms(terms: List<String>)
        fun setSearchResults(query: String, items: List<SearchItem>)
        fun setAccountShortcuts(shortcuts: List<SearchTerm>)
        fun setCategoriesLayoutExtraPadding(extra: Boolean)
        fun setCustomButtonVisibility(visible: Boolean)
    }

    private var autoSuggestThreshold: Int = 0

    // all distinct SearchStateListener instances registered in Koin
    override val listeners: Listeners<SearchOverlay.SearchStateListener> by lazy {
        val all = GlobalContext.get().getAll<SearchOverlay.SearchStateListener>().distinct()
        Listeners(SearchOverlay::class.java, all.toTypedArray())
    }

    var presentation: Presentation? = null
        private set

    private var historyItems: List<NewSearchItem> = emptyList()
    private var trendingItems: List<String> = emptyList()
    private var currentSearchItems: List<SearchItem> = emptyList()
    private var currentQuery = ""
    private var overlayVisible = false
    private var tabAdvanced = false

    /**
     * Listeners hear onShown before the flag flips. The trending refresh reports back later
     * through onTermsChanged.
     */
    override fun show() {
        listeners.notifyAll { it.onShown() }
        overlayVisible = true
        updateOverlayState()
        trendingLoader.refresh()
    }

    override fun hide() {
        super<SearchOverlay>.hide()
        overlayVisible = false
        updateOverlayState()
        // After 250 ms the full state is pushed again. By then overlayVisible is false, so the
        // nested updateOverlayState just hides again and leaves the tab alone.
        scheduling.runDelayed(250L) { updatePresentation() }
    }

    fun present(t: Any?) {
        // t must be a Presentation or null, otherwise the cast throws ClassCastException. Passing
        // null detaches the view.
        presentation = t as Presentation?
    }

    fun getModel(): Any? {
        return presentation
    }

    fun updatePresentation() {
        // With the flag off, the overlay is hidden and neither data nor tab state is touched.
        if (!appConfig.getFeature("search_v2")) {
            presentation?.hide()
            return
        }
        // Each data update re-applies show/hide; the tab moves only when the overlay's visibility
        // changes.
        updateOverlayState()
        // The empty state is true only when history, suggestions and trending are all empty and
        // shortcuts are disabled. For example, one trending term alone makes it false.
        val isEmpty = historyItems.isEmpty() && currentSearchItems.isEmpty() && trendingItems.isEmpty() && !accountShortcutLogic.isShortcutEnabled()
        presentation?.setEmptyState(isEmpty)
        presentation?.setHistoryTerms(historyItems as List<SearchItem>)
        presentation?.setTrendingTerms(trendingItems)
        presentation?.setSearchResults(currentQuery, currentSearchItems)
        presentation?.setAccountShortcuts(accountShortcutLogic.collectShortcuts())
        presentation?.setCategoriesLayoutExtraPadding(isCustomButtonEnabled())
    }

    override fun createView(context: Context, parent: ViewGroup): View {
        val view = Search2OverlayView(context)
        // Keyboard visibility is collected once the view is attached and has a lifecycle owner.
        view.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                // Removed on first attach so the collector is launched only once, even if the view
                // is reattached.
                v.removeOnAttachStateChangeListener(this)
                v.findViewTreeLifecycleOwner()?.run {
                    lifecycleScope.launch {
                        // Collection runs while the lifecycle is at least STARTED, is cancelled
                        // below that, and restarts on the next start.
                        repeatOnLifecycle(
                            Lifecycle.State.STARTED
                        ) {
                            keyboard.visibilityFlow.collect {
                                if (isCustomButtonEnabled()) {
                                    // The current flow value is read instead of the emitted
                                    // element. Any state other than Invisible shows the button.
                                    presentation?.setCustomButtonVisibility(keyboard.visibilityFlow.value != Keyboard.KeyboardVisibility.Invisible)
                                }
                            }
                        }
                    }
                }
            }

            override fun onViewDetachedFromWindow(v: View) {}
        })
        return view
    }

    override fun onPostCreate() {
        // Reads the dimension in pixels once, after creation.
        autoSuggestThreshold = resources.getDimensionPixelSize(R.dimen.search_trigger_threshold)
    }

    override fun onHistoryChanged(items: List<NewSearchItem>) {
        historyItems = items
        updatePresentation()
    }

    override fun onTermsChanged(terms: List<String>) {
        trendingItems = terms
        updatePresentation()
    }

    fun clearHistory() {
        searchHistory.clear()
        searchTracking.track(SearchTrackingEvent.Clear.History)
    }

    fun searchFromHistoryTerm(term: String) {
        // Matches on value, so position is -1 when no history entry has that value. The trailing
        // space is part of the query sent for suggestions.
        val position = historyItems.indexOfFirst { term == it.value }
        searchLogic.requestSuggestions("$term ", false, SearchLogic.SearchType.History(position))
    }

    fun searchFromHistoryItem(item: SearchItem) {
        // Uses equality on the item. An item not in the stored history yields -1.
        val index = historyItems.indexOf(item)
        searchLogic.searchItem(item, SearchLogic.SearchType.History(index))
    }

    fun searchTrending(term: String) {
        searchLogic.search(term, SearchLogic.SearchType.Trending)
    }

    fun searchFromSuggestionTerm(term: String) {
        // Unlike the history lookup, this one matches on label. No match gives -1.
        val index = currentSearchItems.indexOfFirst { term == it.label }
        searchLogic.requestSuggestions("$term ", false, SearchLogic.SearchType.Suggestion(index))
    }

    fun searchFromSuggestionItem(item: SearchSuggestionViewData) {
        // Suggestion entries of any other kind are ignored.
        if (item is SearchSuggestionViewData.SuggestionItem) {
            val index = currentSearchItems.indexOf(item.searchItem)
            searchLogic.searchItem(item.searchItem, SearchLogic.SearchType.Suggestion(index))
        }
    }

    override fun onSuggestionsLoaded(items: List<SearchItem>?, query: String) {
        currentQuery = query
        // A null result is stored as an empty list, which clears the shown suggestions for this
        // query.
        currentSearchItems = items ?: emptyList()
        updatePresentation()
    }

    fun isCustomButtonEnabled(): Boolean {
        return appConfig.getFeature("search_custom_button")
    }

    fun onCustomButtonClicked() {
        onCustomButtonAction.notifyListeners()
    }

    fun shouldShowCustomButton(): Boolean {
        if (!isCustomButtonEnabled())
            return false
        // Only the Visible state counts here, whereas the keyboard collector shows the button for
        // any state except Invisible.
        return keyboard.currentVisibility() is Keyboard.KeyboardVisibility.Visible
    }

    /**
     * tabAdvanced keeps the tab moves paired. For example, show followed by two data updates calls
     * selectNextTab once. A later hide calls selectPreviousTab once, and a second hide does
     * nothing.
     */
    fun updateOverlayState() {
        if (overlayVisible) {
            presentation?.show()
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
}
