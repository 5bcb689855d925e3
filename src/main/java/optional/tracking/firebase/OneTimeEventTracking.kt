/*
 * Watches the "basket" and "wishlist" counters sent as bridge events and logs an add-to-cart or
 * add-to-wishlist event when a counter rises. eventValues holds the last count per key.
 * eventReceived marks keys already handled and is cleared when the app goes to the background, so
 * each key fires at most once per foreground period.
 */
package optional.tracking.firebase

import android.os.Bundle
import skeleton.shop.ShopEvents
import skeleton.system.AppLifeCycle

class OneTimeEventTracking(
    private val firebaseTracking: FirebaseTracking
) : ShopEvents.BridgeEventListener,
    AppLifeCycle.Listener {

    private val keysAccepted = listOf("basket", "wishlist")
    private var eventValues = mutableMapOf<String, Int>()
    private var eventReceived = mutableMapOf<String, Boolean>()

    override fun onChanged(event: AppLifeCycle.Event) {
        if (event == AppLifeCycle.Event.APP_SHIFTS_INTO_BACKGROUND) {
            // Only the flags are reset; the last counts are kept for comparison.
            eventReceived.clear()
        }
    }

    override fun onBridgeEvent(
        origin: String?,
        key: String?,
        value: String?
    ) {
        if (key == null || key !in keysAccepted) return
        // A null value counts as 0; non-numeric text makes toInt throw.
        val newValue = value?.toInt() ?: 0

        // Example: first "basket" "2" finds no entry, so nothing fires and putIfAbsent stores 2.
        // Next "3" exceeds 2 and is unflagged, so ADD_TO_CART_MLB is logged and 3 stored. A later
        // "4" is flagged and logs nothing until the app goes to the background.
        eventValues.computeIfPresent(
            key
        ) { _, oldValue ->
            var result = newValue

            if ((newValue > oldValue) && eventReceived[key] != true) {
                val event =
                    when (key) {
                        "basket" -> "ADD_TO_CART_MLB"
                        "wishlist" -> "ADD_TO_WISHLIST_MLB"
                        else ->
                            throw IllegalStateException(
                                "Key $key does not " +
                                        "have an assigned event!"
                            )
                    }
                firebaseTracking.logEvent(Bundle(0), event)
            }

            // The flag is set even when the count did not rise, so any second value for a key
            // blocks later events.
            eventReceived[key] = true
            result
        }

        // This only affects a key's first value; afterwards the key is present and
        // computeIfPresent has already updated it.
        eventValues.putIfAbsent(key, newValue)
    }
}
