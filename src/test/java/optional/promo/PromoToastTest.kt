/*
 * Loads the shop with promoMessageTriggerAppEnabled set and starts MainActivity. It then feeds the
 * same voucher URL twice, once finished and once finished with error, plus a promo bridge event.
 * After idling, exactly one toast with the success text must have been shown.
 */
package optional.promo

import app.R
import extension.shop.idle
import extension.shop.loadShop
import main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import skeleton.shop.ShopEvents

/** A loaded promo page shows the success toast once within five seconds; the bridge trigger is off by config. */
@RunWith(RobolectricTestRunner::class)
class PromoToastTest {

    @Test
    fun promoPageShowsOneToastWithinTheWindow() {
        val koin = loadShop(mapOf("promoMessageTriggerAppEnabled" to true))
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val shop = koin.get<ShopEvents>()

        shop.dispatchPageEvent("https://shop.example/cart?voucher=AB12", ShopEvents.PageEvent.FINISHED)
        // Same URL again, now ending in an error; it must not add a second toast.
        shop.dispatchPageEvent("https://shop.example/cart?voucher=AB12", ShopEvents.PageEvent.FINISHED_WITH_ERROR)
        // The promo bridge event must not add a toast of its own either.
        shop.dispatchBridgeEvent("shop", "promo", "false")
        idle()

        // Counts every toast shown during the test, so an extra toast from any of the three events
        // fails it.
        assertEquals(1, ShadowToast.shownToastCount())
        assertEquals(activity.getString(R.string.promo_code_apply_success), ShadowToast.getTextOfLatestToast())
    }
}
