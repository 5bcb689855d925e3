package trackers

import optional.tracking.TrackScreenLogic
import skeleton.shop.ShopEvents

/** A "screen" bridge event from the web page tracks its value as the screen name. */
class ScreenTrackingBridge(private val trackScreenLogic: TrackScreenLogic) : ShopEvents.BridgeEventListener {

    override fun onBridgeEvent(origin: String?, key: String?, value: String?) {
        if (key != "screen" || value.isNullOrBlank()) return
        trackScreenLogic.trackScreen(value, null)
    }
}
