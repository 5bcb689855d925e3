/*
 * Navigates to the recommendation link on a shop with recommendation enabled and a share link
 * configured. It unwraps the chooser that MainActivity started: the chooser carries the dialog
 * title, and its inner send intent carries the message string, a newline and the link. EventNames
 * puts plain and structured tracking events into one list, so the test compares the whole tracked
 * sequence.
 */
package optional.recommendation

import android.content.Intent
import app.R
import com.ralnenix.ogkit.navigation.Navigator
import extension.shop.loadShop
import main.MainActivity
import optional.tracking.OptTracking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** app://openRecommendation shares the text and the link under the dialog title and is tracked. */
@RunWith(RobolectricTestRunner::class)
class RecommendationLinkTest {

    @Test
    fun openRecommendationSharesTextThenLink() {
        val koin = loadShop(mapOf("feature.recommendation" to true, "recommendation.link" to "https://shop.example/app"))
        val events = ArrayList<String>()
        // Added before the activity starts, so any event from startup is recorded too; the
        // assertion allows only the recommendation event.
        koin.get<OptTracking>().add(EventNames(events))
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

        koin.get<Navigator>().navigate("app://openRecommendation")

        // The started activity is a chooser; the actual send intent sits in its EXTRA_INTENT.
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(activity.getString(R.string.recommendation_dialog_title), chooser.getStringExtra(Intent.EXTRA_TITLE))
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        // Expected text: the message string, a newline, then the configured link.
        assertEquals(activity.getString(R.string.recommendation_message_text) + "\nhttps://shop.example/app",
            send.getStringExtra(Intent.EXTRA_TEXT))
        assertEquals(listOf(OptTracking.Event.RECOMMENDATION), events)
    }
}

/** Collects the names of the tracked events. */
class EventNames(private val names: MutableList<String>) : OptTracking.Listener {
    /**
     * Both kinds of event go into the same list, so a stray structured event also breaks a
     * single-element expectation.
     */
    override fun onEvent(event: OptTracking.Event) { names += event.name }
    override fun onStructuredEvent(value: OptTracking.StructuredEvent) { names += value.name }
    override fun onScreen(screen: String) {}
    override fun onLabel(value: String) {}
    override fun onStarted() {}
    override fun onCleared() {}
    override fun onFlushed() {}
}
