package trackers

import optional.tracking.OptTracking
import skeleton.shop.ShopEvents

/** A "tracking" bridge event from the web page passes its value on as a tracking label. */
class OptTrackingBridgeListener(private val tracking: OptTracking) : ShopEvents.BridgeEventListener {

    override fun onBridgeEvent(origin: String?, key: String?, value: String?) {
        if (key != "tracking" || value == null) return
        tracking.listeners.notifyAll { it.onLabel(value) }
    }
}
