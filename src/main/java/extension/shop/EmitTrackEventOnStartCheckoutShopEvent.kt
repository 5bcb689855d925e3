/*
 * Forwards start-checkout bridge events to tracking as START_CHECKOUT, under either action
 * spelling, with the JSON data parsed into a string-keyed map; events without data are dropped.
 */
package extension.shop

import androidx.annotation.Keep
import optional.tracking.OptTracking
import skeleton.log.Log
import skeleton.shop.ShopEvents
import skeleton.util.Json

@Suppress("unused")
class EmitTrackEventOnStartCheckoutShopEvent(private val tracking: OptTracking, private val json: Json) :
    ShopEvents.BridgeEventListener {

    override fun onBridgeEvent(screen: String?, action: String?, data: String?) {
        if (data == null) return
        if ("startCheckout" == action || "start_checkout" == action) {
            // Any Throwable from parsing or dispatch is logged with the raw data and swallowed, so
            // a malformed payload does not escape the listener.
            try {
                tracking.dispatchEvent(
                    json.fromJson(
                        data,
                        StartCheckoutData::class.java
                    ), "START_CHECKOUT"
                )
            } catch (throwable: Throwable) {
                Log.d(null, "invalid start checkout data %s - ignored: %s", data, throwable)
            }
        }
    }

    @Keep
    class StartCheckoutData : HashMap<String, Any?>()
}
