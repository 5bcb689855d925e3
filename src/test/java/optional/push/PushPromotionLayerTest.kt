/*
 * Shows PushPromotionLayerDialogFragment on a started MainActivity, with view data built by
 * StaticPushPromotionDataHandler, and taps its button. Before that, feature.push is turned on and
 * POST_NOTIFICATIONS is granted on the shadow application, and a tracking listener is added. After
 * the tap the test checks the push state, the tracked events and that the layer is gone.
 */
package optional.push

import android.Manifest
import org.koin.core.context.GlobalContext
import android.os.Looper
import android.widget.Button
import android.widget.LinearLayout
import androidx.core.os.bundleOf
import app.R
import main.MainActivity
import optional.tracking.OptTracking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import skeleton.config.AppConfigProvider

/**
 * The push promotion layer with the static selling points: accepting it enables push, tracks the accept and closes it
 * (the main life cycle and the fragment logic are not in the graph yet, so they are given here).
 */
@RunWith(RobolectricTestRunner::class)
class PushPromotionLayerTest {

    @Test
    fun acceptingTheLayerEnablesPush() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val koin = GlobalContext.get()
        // The push feature is switched on by override before the layer or its data are created.
        koin.get<AppConfigProvider>().loadOverrides(mapOf("feature.push" to true), true)
        // The shadow application reports the notification permission as granted when the accept is
        // handled.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val tracked = ArrayList<String>()
        // Records only structured event names, which is where both push promotion events are
        // expected.
        koin.get<OptTracking>().add(object : OptTracking.Listener {
            override fun onStructuredEvent(value: OptTracking.StructuredEvent) { tracked += value.name }
            override fun onScreen(screen: String) = Unit
            override fun onEvent(event: OptTracking.Event) = Unit
            override fun onLabel(value: String) = Unit
            override fun onStarted() = Unit
            override fun onCleared() = Unit
            override fun onFlushed() = Unit
        })
        // The same view data feeds the layer and the size check of its selling points.
        val viewData = koin.get<StaticPushPromotionDataHandler>().buildViewData()
        val layer = PushPromotionLayerDialogFragment().apply { arguments = bundleOf("PushPromotionViewData" to viewData) }

        // The layer is shown after the listener was added, so its show event is recorded too.
        layer.show(activity.supportFragmentManager, null)
        shadowOf(Looper.getMainLooper()).idle()
        val view = layer.requireView()
        // One child view per selling point in the view data.
        assertEquals(viewData.usps.size, view.findViewById<LinearLayout>(R.id.usp_container_linear_layout).childCount)
        view.findViewById<Button>(R.id.button).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // Accepting sets the stored push state to enabled.
        assertTrue(koin.get<PushEnabledState>().isEnabled)
        // The show event must come before the accept, with nothing else tracked.
        assertEquals(listOf("PUSHPROMO_SHOW", "PUSHPROMO_ACCEPT"), tracked)
        // The layer has dismissed itself after the accept.
        assertTrue(!layer.isAdded)
    }
}
