package vj

import skeleton.shop.ShopEvents
import skeleton.user.SessionDataLogic
import skeleton.user.UserInfo
import skeleton.util.Json

/**
 * Takes the session from the shop's bridge events: "login" with payload true or false, and "user"
 * with the user as JSON (no payload, or "null", for no user).
 */
class ShopBridgeListener(
    private val sessionDataLogic: SessionDataLogic,
    private val json: Json,
) : ShopEvents.BridgeEventListener {

    override fun onBridgeEvent(source: String?, type: String?, payload: String?) {
        when (type) {
            "login" -> sessionDataLogic.isLoggedIn = payload.toBoolean()
            "user" -> sessionDataLogic.user = payload?.let { json.fromJson(it, UserInfo::class.java) }
        }
    }
}
