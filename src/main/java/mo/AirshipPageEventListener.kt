package mo

import optional.airship.tracking.OptAirshipTracking
import skeleton.shop.ShopEvents

/** A "pageType" bridge event keeps the page type as the channel attribute "page_type" (event PAGE_TYPE). */
class AirshipPageEventListener(private val airshipTracking: OptAirshipTracking) : ShopEvents.BridgeEventListener {

    override fun onBridgeEvent(origin: String?, key: String?, value: String?) {
        if (key != "pageType" || value.isNullOrBlank()) return
        airshipTracking.trackCustomEvent(OptAirshipTracking.CustomEvent.DeviceInfo("PAGE_TYPE", "page_type", value))
    }
}
