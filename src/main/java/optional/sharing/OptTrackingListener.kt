package optional.sharing

import optional.tracking.OptTracking

/** Tracks a share as the event SHARED with the shared link. */
class OptTrackingListener(private val tracking: OptTracking) : OptSharingLogic.Listener {

    override fun onShare(sharingData: SharingData?) {
        val link = sharingData?.link ?: return
        tracking.dispatchEvent(link, OptTracking.Event.SHARED)
    }
}
