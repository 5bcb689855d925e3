/*
 * Wraps a structured tracker so callers can send push promotion events by invoking the instance
 * like a function.
 */
package optional.push

import optional.tracking.OptTracking
import optional.tracking.StructuredTracker

class PushPromotionTracking(private val structuredTracker: StructuredTracker<OptTracking.StructuredEvent>) {

    operator fun invoke(event: PushPromotionTrackingEvent) {
        structuredTracker.track(event)
    }

}
