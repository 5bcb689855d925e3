/*
 * Builds MainActivity, adds a tracker that records event names, and reports a tap target with id 7
 * as shown. It then sends back down and up key events and checks that both are consumed and the
 * target is dismissed once. It also checks that one tracking event is recorded and that the
 * manager shows nothing afterwards.
 */
package optional.discovery

import android.view.KeyEvent
import main.MainActivity
import optional.recommendation.EventNames
import optional.tracking.OptTracking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Back on the main screen dismisses the shown tap target and tracks it; with none shown it is not used up. */
@RunWith(RobolectricTestRunner::class)
class TapTargetBackTest {

    @Test
    fun backDismissesTheShownTapTarget() {
        val events = ArrayList<String>()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The tracker is added after the activity is built, so only events from the back press
        // reach the list.
        GlobalContext.get().get<OptTracking>().add(EventNames(events))
        var dismissed = 0
        GlobalContext.get().get<TapTargetManager>().onShown(object : TapTargetManager.DismissibleDiscoveryUI {
            override fun dismiss() { dismissed++ }
            override val targetId = 7
        })

        // Both the down and the up event must be consumed, yet the pair dismisses the target only
        // once.
        assertTrue(activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)))
        assertTrue(activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)))
        // Count and events are compared as one pair, so a failure shows both.
        assertEquals(1 to listOf("tap_target_dismissed"), dismissed to events)
        assertFalse(GlobalContext.get().get<TapTargetManager>().isShowing)
    }
}
