package optional.sharing

import skeleton.shop.ShopEvents

/** The page's "popup" bridge event ("true" while a popup is open, "false" once it closed). */
class PopupBridgeListener(private val popupLogic: PopupLogic) : ShopEvents.BridgeEventListener {

    override fun onBridgeEvent(origin: String?, key: String?, value: String?) {
        if (key == "popup") popupLogic.setPopupVisible(value.toBoolean())
    }
}
