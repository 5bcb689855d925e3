/*
 * Holds the latest cart badge count as a state flow starting at 0, set only from bridge events
 * whose target is "basket"; events with any other target are ignored.
 */
package skeleton.ogkitcompat.customer

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

import skeleton.shop.ShopEvents

class CartBadgeCounterDataSource : ShopEvents.BridgeEventListener {
    private val _badgeCounter = MutableStateFlow(0)
    val badgeCounter = _badgeCounter.asStateFlow()

    override fun onBridgeEvent(name: String?, target: String?, value: String?) {
        if (target == BRIDGE_CART_BADGE_COUNTER) {
            // A null value resets the count to 0, while a non-numeric string makes toInt throw
            // NumberFormatException.
            _badgeCounter.value = value?.toInt() ?: 0
        }
    }

    companion object {
        private const val BRIDGE_CART_BADGE_COUNTER = "basket"
    }
}
