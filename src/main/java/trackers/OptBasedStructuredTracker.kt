package trackers

import optional.tracking.OptTracking
import optional.tracking.StructuredTracker

/**
 * Hands structured events to the tracking service's listeners.
 */
class OptBasedStructuredTracker(private val optTracking: OptTracking) : StructuredTracker<OptTracking.StructuredEvent> {
    override fun track(event: OptTracking.StructuredEvent) = optTracking.dispatchStructuredEvent(event)
}
