/*
 * Passes device details sent over the shop bridge on to Airship tracking and ignores every other
 * bridge event.
 */
package mo

import optional.airship.tracking.OptAirshipTracking
import skeleton.shop.ShopEvents

/** A "deviceInfo" bridge event ({key}={value}) becomes a channel attribute (event DEVICE_INFO). */
class AirshipBridgeEventListener(private val airshipTracking: OptAirshipTracking) : ShopEvents.BridgeEventListener {

    override fun onBridgeEvent(origin: String?, key: String?, value: String?) {
        if (key != "deviceInfo" || value == null) return
        // Splits at the first "=" only, so "os=14=beta" gives attribute "os" and value "14=beta";
        // a value without "=" is dropped.
        val (attribute, attributeValue) = value.split("=", limit = 2).takeIf { it.size == 2 } ?: return
        airshipTracking.trackCustomEvent(OptAirshipTracking.CustomEvent.DeviceInfo("DEVICE_INFO", attribute, attributeValue))
    }
}
