/*
 * Debounces search suggestion lookups. Each query change cancels the pending delayed search and
 * disposes of the running request. It then either schedules a new retrieval after a delay, or,
 * when the query is below the length threshold, reports an empty list at once. Results come back
 * through onSuccess and onFailure, which pass them to listeners collected lazily from the Koin
 * container. onPostCreate must run before queries arrive: until then both limits are zero, so
 * every query, even an empty one, starts a search with no delay.
 */
package extension.search

import org.koin.core.context.GlobalContext
import suggestions.SuggestionResult
import app.R
import skeleton.di.PostCreate
import skeleton.io.Disposable
import skeleton.log.Log
import skeleton.search.SearchSuggestionLogic
import skeleton.search.SearchSuggestionRetrieval
import skeleton.system.ResourceData
import skeleton.system.Scheduling
import skeleton.util.Listeners

internal class ExtSearchSuggestionLogic(
    private val retrieval: ExtSearchSuggestionRetrieval,
    private val scheduling: Scheduling,
    private val resourceData: ResourceData,
) : PostCreate, SearchSuggestionLogic, SearchSuggestionRetrieval.Callback<SuggestionResult> {

    private var runningSearch: Disposable? = null
    private var pendingSearch: Runnable? = null
    private var minQueryLength: Int = 0
    private var reloadDelayInMillis: Int = 0

    override fun onQueryChanged(query: String) {
        Log.debug("loadSuggestions %s", query)

        // Cancelling both the pending and the running search first means only the latest query can
        // deliver results.
        pendingSearch?.also {
            scheduling.cancel(it)
            pendingSearch = null
        }

        runningSearch?.also {
            it.dispose()
            runningSearch = null
        }

        if (query.length >= minQueryLength) {
            // The runnable stores the returned Disposable so that the next query change can abort
            // this request.
            Runnable { runningSearch = retrieval.startSearch(this, query) }
                .also { pendingSearch = it }
                .also { scheduling.runDelayed(reloadDelayInMillis.toLong(), it) }
        } else {
            // Too-short queries get an empty list, while a failure sends null, so listeners can
            // tell the two cases apart.
            searchSuggestionListeners.notifyAll { it.onSuggestionsLoaded(emptyList(), query) }
        }
    }

    override fun onSuccess(data: SuggestionResult, query: String) {
        Log.debug("onSuccess %s", data)

        if (!searchSuggestionListeners.isEmpty()) {
            // Suggestions with an empty label are dropped before listeners see them.
            val items = data.suggestions.filter { it.label.isNotEmpty() }
            searchSuggestionListeners.notifyAll { it.onSuggestionsLoaded(items, query) }
        }
    }

    override fun onFailure(query: String, throwable: Throwable) {
        Log.d(null, "failed retrieving suggestions: %s", throwable)
        searchSuggestionListeners.notifyAll { it.onSuggestionsLoaded(null, query) }
    }

    override fun onPostCreate() {
        // Both limits come from dimension resources and are used as plain numbers, a length and a
        // delay in milliseconds.
        minQueryLength = resourceData.getDimensionPixelSize(R.dimen.search_trigger_threshold)
        reloadDelayInMillis = resourceData.getDimensionPixelSize(R.dimen.search_reload_time)
    }

    fun add(listener: SearchSuggestionLogic.Listener<List<NewSearchItem.SearchItem>>) {
        searchSuggestionListeners.add(listener)
    }

    fun remove(listener: SearchSuggestionLogic.Listener<List<NewSearchItem.SearchItem>>) {
        searchSuggestionListeners.remove(listener)
    }

    // Collects the registered listener instances once, on first use.
    val searchSuggestionListeners:
            Listeners<SearchSuggestionLogic.Listener<List<NewSearchItem.SearchItem>>> by lazy {

        @Suppress("CAST_NEVER_SUCCEEDS")
        GlobalContext.get().getAll<SearchSuggestionLogic.Listener<*>>()
            .distinctBy { it.javaClass }
            .toTypedArray<SearchSuggestionLogic.Listener<*>>()
            .let {
                // Listeners is built over the wildcard array and then cast to the element type
                // that add and remove use.
                Listeners(SearchSuggestionLogic::class.java, it)
                    as Listeners<SearchSuggestionLogic.Listener<List<NewSearchItem.SearchItem>>>
            }
    }

}
