/*
 * Sends a login and a user event through the shop bridge with state persistence on. It then checks
 * that the session is logged in with that user, and that the stored user info holds the user's
 * last name.
 */
package extension.user

import extension.shop.idle
import org.koin.core.context.GlobalContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import skeleton.config.AppConfigProvider
import skeleton.shop.ShopEvents
import skeleton.system.Storage
import skeleton.user.SessionDataLogic

@RunWith(RobolectricTestRunner::class)
class ShopBridgeListenerTest {

    @Test
    fun loginAndUserFromTheBridgeReachTheSessionAndAreStoredWhenPersisted() {
        val koin = GlobalContext.get()
        // Pending main-thread work runs before the override below.
        idle()
        // The persist flag is what the Storage check at the end depends on.
        koin.get<AppConfigProvider>().loadOverrides(mapOf("user.persist_state" to true), true)
        val bridge = koin.get<ShopEvents>()

        bridge.dispatchBridgeEvent("shop", "login", "true")
        // The user arrives as a JSON string. Empty roles, attributes and tags are enough for the
        // session to take it.
        bridge.dispatchBridgeEvent("shop", "user", """{"id":"7","firstName":"Ada","lastName":"Lovelace","gender":"f","roles":[],"attributes":{},"tags":{}}""")

        val session = koin.get<SessionDataLogic>()
        assertTrue(session.isLoggedIn)
        assertEquals("Ada", session.user!!.firstName)
        assertTrue(koin.get<Storage>().getString(StoreSessionDataOnChange.USER_INFO, null)!!.contains("Lovelace"))
    }
}
