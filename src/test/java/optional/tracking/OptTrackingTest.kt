/*
 * Exercises the tracking bus end to end. The first two tests turn trackers on through config
 * overrides, enable the Airship push provider and send onStarted to every OptTracking listener.
 * Only then do they dispatch bridge events and read Airship's analytics or contact. The third test
 * serves the stored app config with its base address rewritten to a local server and starts
 * MainActivity. It walks the shop tab's web view through two pages, recording the screen names
 * that TrackScreenLogic reports.
 */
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
import android.os.Looper
import com.google.gson.Gson
import main.MainActivity
import androidx.navigation.fragment.NavHostFragment
import extension.shop.ExtShopFragment
import extension.shop.webView
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import server.serveConfig
import java.io.File
import java.time.Duration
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
        // Turns on Airship tracking, its add-to-cart event and Firebase analytics events in one
        // override.
        koin.get<AppConfigProvider>().loadOverrides(
            mapOf("airship.tracking" to true, "airship.tracking.add_to_cart" to true, "firebase.analytic_events" to true), true)
        koin.get<OptAirshipPushProvider>().enable()
        // Every listener gets onStarted before any bridge event is dispatched.
        koin.get<OptTracking>().listeners.notifyAll { it.onStarted() }

        val bridge = koin.get<ShopEvents>()
        // The sku payload is the only content of the add-to-cart event.
        bridge.dispatchBridgeEvent("shop", "addToCart", """{"sku":"4711"}""")
        bridge.dispatchBridgeEvent("shop", "screen", "CART")

        val analytics = UAirship.shared().analytics
        // Exactly one Airship event, named added_to_cart; the screen bridge event adds no
        // analytics event.
        assertEquals(listOf("added_to_cart"), analytics.events.map { it.eventName })
        // The screen bridge value reaches Airship unchanged as a screen.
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
        // Each call sends the same user, differing only in the tag in the club group.
        fun user(tag: String) = koin.get<ShopEvents>().dispatchBridgeEvent("shop", "user",
            """{"id":"7","firstName":"Ada","lastName":"Lovelace","gender":"f","roles":[],"attributes":{},"tags":{"club":["$tag"]}}""")

        // Disables the privacy features given by these two flags, so the gold tag must not reach
        // the contact.
        airship.privacyManager.disable(64, 32)
        user("gold")
        // No tag group at all while those features are off.
        assertEquals(emptyMap<String, Set<String>>(), airship.contact.tagGroups)
        // With the same flags enabled again, the next user event's tags pass through.
        airship.privacyManager.enable(64, 32)
        user("silver")
        // Only silver is present; the tag sent while disabled is not replayed later.
        assertEquals(mapOf("club" to setOf("silver")), airship.contact.tagGroups)
    }

    @Test
    fun withTheServedConfigAShopPageIsTrackedAsAListingAndTheCheckoutAsCheckout() {
        // The path is resolved against the working directory of the test run.
        val stored = File("stubs/server/data/config/app.json").readText()
        @Suppress("UNCHECKED_CAST")
        serveConfig { url -> Gson().fromJson(stored.replace("http://localhost:8091/", url), Map::class.java) as Map<String, Any> }.use { server ->
            val tracked = ArrayList<String>()
            // Registered before the activity starts, so screens tracked during startup would be
            // collected too; the assertion allows only the two pages.
            GlobalContext.get().get<TrackScreenLogic>().add(object : TrackScreenLogic.ScreenTracker {
                override fun trackScreen(screenName: String, params: Map<String, Any>?) { tracked += screenName }
            })
            val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            // Resolved on each call, so each step uses the shop fragment's web view shown at that
            // moment.
            fun shown() = webView((activity.supportFragmentManager.primaryNavigationFragment as NavHostFragment).childFragmentManager.primaryNavigationFragment as ExtShopFragment)
            // Advances the clock one second so startup work, delayed work included, runs before
            // the first page.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            // A tapped shop link opens in the shop tab, whose web view then starts and finishes the page.
            for (url in listOf("c/shoes", "checkout/start").map { server.url + "shop/" + it }) {
                shadowOf(shown()).webViewClient.shouldOverrideUrlLoading(shown(), url)
                idle()
                // Start and finish are driven by hand through the web view client; Robolectric's
                // web view loads no page itself.
                shadowOf(shown()).webViewClient.onPageStarted(shown(), url, null)
                shadowOf(shown()).webViewClient.onPageFinished(shown(), url)
                idle()
            }
            // The listing page and the checkout page must each yield exactly one screen, in this
            // order.
            assertEquals(listOf("PRODUCT_LISTING", "CHECKOUT"), tracked)
        }
    }
}
