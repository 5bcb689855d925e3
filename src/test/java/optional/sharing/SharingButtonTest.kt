/*
 * Starts MainActivity on a shop with sharing enabled and finds the one OptSharingView among the
 * main overlays. Bridge events then drive it. Sharing data shows the button, popup true hides it
 * and popup false comes before the tap. The tap starts a chooser whose inner send intent carries
 * the link as text and the title as subject.
 */
package optional.sharing

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import app.R
import extension.shop.idle
import extension.shop.loadShop
import main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import skeleton.shop.ShopEvents

/** The page's sharing data shows the share button on the main screen, a popup hides it, a tap shares the link. */
@RunWith(RobolectricTestRunner::class)
class SharingButtonTest {

    @Test
    fun sharingEventShowsTheButtonAndATapSharesTheLink() {
        val koin = loadShop(mapOf("feature.sharing" to true))
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // single() fails unless exactly one child of the overlays is an OptSharingView.
        val button = (0 until activity.findViewById<ViewGroup>(R.id.main_overlays).childCount)
            .map { activity.findViewById<ViewGroup>(R.id.main_overlays).getChildAt(it) }.filterIsInstance<OptSharingView>().single()
        val shop = koin.get<ShopEvents>()

        // The JSON's title and link are what the share intent must later carry.
        shop.dispatchBridgeEvent("shop", "sharing", """{"title":"Red dress","link":"https://shop.example/p/1"}""")
        idle()
        assertEquals(View.VISIBLE, button.visibility)
        shop.dispatchBridgeEvent("shop", "popup", "true")
        // Moves the main looper's clock forward one second, not only idling it, so work delayed by
        // up to that long has run before the hidden state is checked.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        assertEquals(View.GONE, button.visibility)
        // Popup false follows the hidden state before the button is tapped.
        shop.dispatchBridgeEvent("shop", "popup", "false")
        idle()

        button.performClick()
        // The chooser's EXTRA_INTENT holds the send intent.
        val send = shadowOf(activity).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals("https://shop.example/p/1", send.getStringExtra(Intent.EXTRA_TEXT))
        assertEquals("Red dress", send.getStringExtra(Intent.EXTRA_SUBJECT))
    }
}
