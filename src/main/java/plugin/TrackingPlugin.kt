package plugin

import androidx.fragment.app.Fragment
import com.ralnenix.ogkit.tracking.api.TrackingDealer
import events.TrackingEvent

/** Tracks a screen view of the fragment each time it resumes. */
class TrackingPlugin(private val fragment: Fragment, private val trackingDealer: TrackingDealer) : FragmentPlugin {

    override fun onResume() {
        trackingDealer.track(TrackingEvent("screen_view", mapOf("screen" to fragment.javaClass.simpleName)))
    }
}
