/*
 * Debounces search-suggestion requests. Each query change cancels any scheduled or in-flight
 * request, and once the query is long enough it schedules a new retrieval after a configured
 * delay. The retrieval reports back through onSuccess or onFailure, which log the outcome and
 * forward it to the listeners. Success is also tracked, using the start time recorded when the
 * request was scheduled. Listeners are gathered from the global dependency container on first use
 * and can then be added or removed. onPostCreate must run before the first query, or the fallback
 * delay stays 0.
 */
package extension.search.v3

import org.koin.core.context.GlobalContext


import app.R

import optional.tracking.firebase.Search3SuggestionsTrackingHandler
import optional.tracking.firebase.TrackingData

import skeleton.config.AppConfig
import skeleton.di.PostCreate
import skeleton.io.Disposable
import skeleton.log.Log
import skeleton.search.SearchSuggestionLogic
import skeleton.search.SearchSuggestionRetrieval
import skeleton.system.ResourceData
import skeleton.system.Scheduling
import skeleton.util.Listeners

internal class Search3SuggestionLogic(
        private val appConfig: AppConfig,
        private val resourceData: ResourceData,
        private val scheduling: Scheduling,
        private val retrieval: Search3SuggestionRetrieval,
        private val search3SuggestionsTrackingHandler: Search3SuggestionsTrackingHandler
) : SearchSuggestionLogic, SearchSuggestionRetrieval.Callback<Search3Result>, PostCreate {

    /**
     * Holds the scheduled runnable until the next query change cancels it; running it does not
     * clear it.
     */
    private var pendingSearch: Runnable? = null
    /**
     * Disposable of the request started by the last runnable that ran; it is disposed on the next
     * query change.
     */
    private var runningSearch: Disposable? = null

    /**
     * Fallback for search_v3.trigger_delay; it is 0 until onPostCreate loads it from resources.
     */
    private var defaultDelay: Int = 0

    // All registered listeners, each one only once
    private val searchSuggestionListeners: Listeners<SearchSuggestionLogic.Listener<Search3Result>> by lazy {
        // distinct drops any listener the container returns more than once.
        val listeners = GlobalContext.get().getAll<SearchSuggestionLogic.Listener<Search3Result>>().distinct()
        Listeners(Search3SuggestionLogic::class.java, listeners.toTypedArray())
    }

    private fun runSearch(query: String) {
        runningSearch = retrieval.startSearch(this, query)
    }

    private fun runPendingSearch() {
        pendingSearch?.apply { run() }
    }

    override fun onQueryChanged(query: String) {
        Log.info("loadSuggestions %s", query)

        // Both are cancelled before anything new is scheduled, so only the latest query's request
        // can run and report results.
        pendingSearch?.let {
            scheduling.cancel(it)
            pendingSearch = null
        }
        runningSearch?.let {
            it.dispose()
            runningSearch = null
        }

        val defaultTriggerAfter = DEFAULT_TRIGGER_THRESHOLD
        val triggerAfter: Int =
                appConfig.getInt("search_v3.trigger_after_char", defaultTriggerAfter)

        // With the default threshold of 3, "ab" schedules nothing but "abc" does; listeners are
        // notified in both cases.
        if (query.length >= triggerAfter) {
            pendingSearch = Runnable { runSearch(query) }
            // The time is captured when the search is scheduled, so the tracked duration includes
            // the trigger delay.
            trackingTimeInMs = System.currentTimeMillis()
            // The search only starts once the configured delay has passed
            scheduling.runDelayed(
                    appConfig.getInt("search_v3.trigger_delay", defaultDelay).toLong(),
                    pendingSearch!!)
        }

        searchSuggestionListeners.notifyAll { it.onQueryChanged(query) }
    }

    fun add(presentation: SearchSuggestionLogic.Listener<Search3Result>) {
        searchSuggestionListeners.add(presentation)
    }

    override fun onSuccess(
        data: Search3Result,
        query: String
    ) {
        Log.info("onSuccess %s", data)
        search3SuggestionsTrackingHandler.trackSuggestionsDisplayed(
            TrackingData(
                startInMs = trackingTimeInMs,
                query = query,
                search3Result = data
            )
        )
        searchSuggestionListeners.notifyAll { it.onSuggestionsLoaded(data, query) }
    }

    override fun onFailure(
        query: String,
        throwable: Throwable
    ) {
        Log.d(null, "failed retrieving suggestions: %s", throwable)
        // Listeners get only the query; the throwable is only logged.
        searchSuggestionListeners.notifyAll { it.onSuggestionsFailed(query) }
    }

    override fun onPostCreate() {
        // The resource is read as a pixel size, and that number becomes the default value passed
        // to runDelayed.
        defaultDelay =
                resourceData.getDimensionPixelSize(
                        R.dimen.search_reload_time
                )
    }

    fun remove(presentation: SearchSuggestionLogic.Listener<Search3Result>) {
        searchSuggestionListeners.remove(presentation)
    }

    companion object {
        private const val DEFAULT_TRIGGER_THRESHOLD: Int = 3
    }

    /**
     * Null until the first query that reaches the threshold, then updated on each scheduled
     * search.
     */
    private var trackingTimeInMs: Long? = null
}
