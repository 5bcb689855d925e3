/*
 * Forwards add-to-cart bridge events to tracking as ADD_TO_CART, under either action spelling,
 * with the JSON data parsed into a string-keyed map; events without data are dropped.
 */
package extension.shop

import androidx.annotation.Keep
import optional.tracking.OptTracking
import skeleton.shop.ShopEvents
import skeleton.util.Json

@Suppress("unused")
class EmitTrackEventOnAddToCartShopEvent(private val tracking: OptTracking, private val json: Json) :
    ShopEvents.BridgeEventListener {

    override fun onBridgeEvent(screen: String?, action: String?, data: String?) {
        if (data == null) return
        if ("addToCart" == action || "add_to_cart" == action) {
            tracking.dispatchEvent(json.fromJson(data, AddToCartData::class.java), "ADD_TO_CART")
        }
    }

    @Keep
    class AddToCartData : HashMap<String, Any?>()
}
