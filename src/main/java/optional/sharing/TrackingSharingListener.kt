package optional.sharing

import optional.tracking.OptTracking
import optional.tracking.StructuredTracker

/** Tracks a share as the structured event SHARING with the page's title and link. */
class TrackingSharingListener(private val tracker: StructuredTracker<OptTracking.StructuredEvent>) : OptSharingLogic.Listener {

    override fun onShare(sharingData: SharingData?) {
        val data = sharingData ?: return
        tracker.track(object : OptTracking.StructuredEvent {
            override val name = OptTracking.Event.SHARING
            override val value: Map<String, Any> = mapOf("title" to data.title.orEmpty(), "link" to data.link.orEmpty())
        })
    }
}
