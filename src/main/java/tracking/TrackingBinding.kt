package tracking

import com.ralnenix.ogkit.tracking.api.TrackingService
import events.TrackingEvent
import optional.tracking.OptTracking

/**
 * Hands the ogkit tracking events to the app's tracking, each as an event of its name's type.
 */
class TrackingBinding(private val tracking: OptTracking) : TrackingService {
    override fun track(event: TrackingEvent) = tracking.dispatchEvent(event.properties, event.name)
}
