/*
 * Turns search suggestion activity into Firebase analytics events: "view_item_list" once
 * suggestions have been displayed long enough, and "select_item" when one is tapped. The display
 * path stores the latest TrackingData in a field. If the configured delay since startInMs has not
 * passed, it schedules a re-run, which goes ahead only if the stored data is still equal, so newer
 * suggestions replace a pending older one.
 */
package optional.tracking.firebase

import android.os.Bundle
import extension.search.v3.Search3Item
import extension.search.v3.Search3ResultConverter
import java.util.concurrent.TimeUnit
import skeleton.config.AppConfig
import skeleton.system.Scheduling
import tracking.SuggestionTappedParameters
import tracking.createSuggestionsDisplayedParameters

class Search3SuggestionsTrackingHandler(
    private val appConfig: AppConfig,
    private val search3ResultConverter: Search3ResultConverter,
    private val firebaseTracking: FirebaseTracking,
    private val androidScheduling: Scheduling
) {
    /**
     * Pending display data, cleared to null just before its event is logged.
     */
    private var trackingData: TrackingData? = null

    fun trackSuggestionsDisplayed(trackingData: TrackingData?) {
        // Any null among startInMs, query or search3Result ends tracking, and later lines can then
        // use them as non-null.
        trackingData?.startInMs ?: return
        trackingData.query ?: return
        trackingData.search3Result ?: return

        this.trackingData = trackingData

        val now = System.currentTimeMillis()
        val delayInMs = appConfig.getInt("search_v3.suggestions_displayed_tracking_delay_in_ms", 0)
        val startInMs = trackingData.startInMs
        // For example, start 1000, delay 500 and now 1200 give -300, so tracking is scheduled. At
        // now 1600 the result is 100, so it logs immediately.
        val isDelayUpcoming = now - startInMs - delayInMs.toLong() < 0
        if (isDelayUpcoming) {
            // The re-run waits the full delay, not just the remainder.
            androidScheduling.runDelayed(TimeUnit.MILLISECONDS.toMillis(delayInMs.toLong())) {
                // Only track if no newer suggestions replaced these in the meantime
                val currentTrackingData = this.trackingData
                // This is data class equality, so a newer but equal-valued TrackingData also
                // passes.
                if (currentTrackingData != null && currentTrackingData == trackingData) {
                    trackSuggestionsDisplayed(trackingData)
                }
            }
        } else {
            val searchItems =
                search3ResultConverter.buildSearchItems(trackingData.search3Result.products, trackingData.search3Result.categories)
            // A still-scheduled callback for this data now sees null and skips.
            this.trackingData = null

            val parameters = createSuggestionsDisplayedParameters(trackingData.query, searchItems)
            val firstItemListId = parameters.firstItemListId
            val secondItemListId = parameters.secondItemListId
            val firstBundle = firstItemListId?.let { Bundle().apply { putString("item_list_id", it) } }
            // Without a first list id, no event is logged.
            if (firstBundle != null) {
                val secondBundle = secondItemListId?.let { Bundle().apply { putString("item_list_id", it) } }
                // Each item copies its list-id bundle and adds its 1-based position.
                val firstItem = Bundle(firstBundle).apply { putLong("index", 1L) }
                val secondItem = secondBundle?.let { Bundle(it).apply { putLong("index", 2L) } }
                val eventBundle = Bundle()
                eventBundle.putString("item_list_id", "SUGGESTIONS_DISPLAYED")
                parameters.itemListName?.let { eventBundle.putString("item_list_name", it) }
                eventBundle.putParcelableArray("items", listOfNotNull(firstItem, secondItem).toTypedArray())
                this.firebaseTracking.logEvent(eventBundle, "view_item_list")
            }
        }
    }

    fun trackSuggestionTapped(allDisplayedSuggestions: List<Search3Item>, tappedSuggestItem: Search3Item, query: String) {
        // An empty suggestion list logs nothing.
        if (allDisplayedSuggestions.isEmpty()) return

        val parameters = SuggestionTappedParameters(allDisplayedSuggestions, tappedSuggestItem, query)
        val itemBundle = Bundle()
        parameters.itemListId?.let { itemBundle.putString("item_list_id", it) }
        parameters.itemName?.let { itemBundle.putString("item_name", it) }
        val item = Bundle(itemBundle)
        parameters.index?.let { item.putLong("index", it) }
        val eventBundle = Bundle()
        eventBundle.putString("item_list_id", "SUGGESTIONS_TAPPED")
        parameters.itemListName?.let { eventBundle.putString("item_list_name", it) }
        eventBundle.putParcelableArray("items", listOf(item).toTypedArray())
        this.firebaseTracking.logEvent(eventBundle, "select_item")
    }
}
