package optional.tracking

import org.robolectric.RuntimeEnvironment
import com.urbanairship.AirshipConfigOptions
import com.urbanairship.UAirship
import extension.shop.EmitTrackEventOnAddToCartShopEvent
import optional.airship.OptAirshipPushProvider
import optional.airship.tracking.OptAirshipTracking
import optional.tracking.firebase.FirebaseTracking
import optional.tracking.firebase.ForwardTrackingEvents
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.dsl.binds
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import server.loadConfigAndHttp
import skeleton.config.AppConfigProvider
import skeleton.shop.ShopEvents
import skeleton.util.SortedSet
import trackers.ScreenTrackingBridge

/**
 * The tracking bus with its Firebase and Airship trackers; the tracking and Firebase modules wait for the search
 * box and the search-v3 suggestions, so their pieces are loaded here.
 */
@RunWith(RobolectricTestRunner::class)
class OptTrackingTest {

    @Test
    fun addToCartAndScreenFromTheBridgeReachTheTrackers() {
        val koin = loadConfigAndHttp()
        UAirship.takeOff(RuntimeEnvironment.getApplication(), AirshipConfigOptions.Builder().build(), null)
        loadKoinModules(listOf(module {
            single { OptTracking() }
            single { FirebaseTracking(get(), get(), get()) } binds arrayOf(TrackScreenLogic.ScreenTracker::class)
            single { ForwardTrackingEvents(get(), get()) } binds arrayOf(OptTracking.Listener::class)
            single { OptAirshipPushProvider() }
            single { OptAirshipTracking(get(), get(), get(), get()) } binds arrayOf(OptTracking.Listener::class, TrackScreenLogic.ScreenTracker::class)
            single { TrackScreenLogic(SortedSet<TrackScreenLogic.ScreenTracker>(TrackScreenLogic::class.java).apply { addAll(getAll<TrackScreenLogic.ScreenTracker>().toTypedArray()) }) }
            single { EmitTrackEventOnAddToCartShopEvent(get(), get()) } binds arrayOf(ShopEvents.BridgeEventListener::class)
            single { ScreenTrackingBridge(get()) } binds arrayOf(ShopEvents.BridgeEventListener::class)
        }))
        koin.get<AppConfigProvider>().loadOverrides(
            mapOf("airship.tracking" to true, "airship.tracking.add_to_cart" to true, "firebase.analytic_events" to true), true)
        koin.get<OptAirshipPushProvider>().enable()
        koin.get<OptTracking>().listeners.notifyAll { it.onStarted() }

        val bridge = koin.getAll<ShopEvents.BridgeEventListener>()
        bridge.forEach { it.onBridgeEvent("shop", "addToCart", """{"sku":"4711"}""") }
        bridge.forEach { it.onBridgeEvent("shop", "screen", "CART") }

        val analytics = UAirship.shared().analytics
        assertEquals(listOf("added_to_cart"), analytics.events.map { it.eventName })
        assertEquals(listOf("CART"), analytics.screens)
        assertTrue(koin.get<FirebaseTracking>().isTrackingEnabled())
    }
}
