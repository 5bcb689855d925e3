package optional.rating

import optional.tracking.OptTracking

/**
 * Tracks the choice made on the rating screen as a RATING_CHOICE event.
 */
class RatingTracker(private val tracking: OptTracking) {
    fun trackGood() = tracking.dispatchEvent("good", OptTracking.Event.RATING_CHOICE)

    fun trackBad() = tracking.dispatchEvent("bad", OptTracking.Event.RATING_CHOICE)

    fun trackDeclined() = tracking.dispatchEvent("declined", OptTracking.Event.RATING_CHOICE)
}
