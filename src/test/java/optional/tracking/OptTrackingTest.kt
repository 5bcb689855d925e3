package optional.tracking

import com.urbanairship.UAirship
import org.koin.core.context.GlobalContext
import optional.airship.OptAirshipPushProvider
import optional.tracking.firebase.FirebaseTracking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import extension.shop.idle
import skeleton.config.AppConfigProvider
import skeleton.shop.ShopEvents

/**
 * The tracking bus with its Firebase and Airship trackers.
 */
@RunWith(RobolectricTestRunner::class)
class OptTrackingTest {

    @Test
    fun addToCartAndScreenFromTheBridgeReachTheTrackers() {
        val koin = GlobalContext.get()
        idle()
        koin.get<AppConfigProvider>().loadOverrides(
            mapOf("airship.tracking" to true, "airship.tracking.add_to_cart" to true, "firebase.analytic_events" to true), true)
        koin.get<OptAirshipPushProvider>().enable()
        koin.get<OptTracking>().listeners.notifyAll { it.onStarted() }

        val bridge = koin.get<ShopEvents>()
        bridge.dispatchBridgeEvent("shop", "addToCart", """{"sku":"4711"}""")
        bridge.dispatchBridgeEvent("shop", "screen", "CART")

        val analytics = UAirship.shared().analytics
        assertEquals(listOf("added_to_cart"), analytics.events.map { it.eventName })
        assertEquals(listOf("CART"), analytics.screens)
        assertTrue(koin.get<FirebaseTracking>().isTrackingEnabled())
    }

    @Test
    fun theBridgeUsersTagsReachTheAirshipContactOnlyWhileContactsAndTagsAreEnabled() {
        val koin = GlobalContext.get()
        idle()
        koin.get<AppConfigProvider>().loadOverrides(mapOf("airship.tracking" to true, "airship.tracking.user_info" to true), true)
        koin.get<OptAirshipPushProvider>().enable()
        koin.get<OptTracking>().listeners.notifyAll { it.onStarted() }
        val airship = UAirship.shared()
        fun user(tag: String) = koin.get<ShopEvents>().dispatchBridgeEvent("shop", "user",
            """{"id":"7","firstName":"Ada","lastName":"Lovelace","gender":"f","roles":[],"attributes":{},"tags":{"club":["$tag"]}}""")

        airship.privacyManager.disable(64, 32)
        user("gold")
        assertEquals(emptyMap<String, Set<String>>(), airship.contact.tagGroups)
        airship.privacyManager.enable(64, 32)
        user("silver")
        assertEquals(mapOf("club" to setOf("silver")), airship.contact.tagGroups)
    }
}
