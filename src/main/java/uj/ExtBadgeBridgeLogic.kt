package uj

import extension.ui.ExtBadgeLogic
import skeleton.shop.ShopEvents

/**
 * A bridge event whose value is a number sets the badge count under the event's key.
 */
class ExtBadgeBridgeLogic(private val badgeLogic: ExtBadgeLogic) : ShopEvents.BridgeEventListener {

    override fun onBridgeEvent(origin: String?, key: String?, value: String?) {
        val count = value?.trim()?.toIntOrNull() ?: return
        badgeLogic.updateBadgeCount(count, key)
    }
}
