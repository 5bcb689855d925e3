/*
 * Forwards search tracking events unchanged to the injected structured tracker, so
 * SearchTrackingEvent must be an OptTracking.StructuredEvent.
 */
package extension.search

import optional.tracking.OptTracking
import optional.tracking.StructuredTracker

class SearchTracking(private val structuredTracker: StructuredTracker<OptTracking.StructuredEvent>) {
    fun track(event: SearchTrackingEvent) {
        structuredTracker.track(event)
    }
}
