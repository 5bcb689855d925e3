/*
 * Builds an OGKitToolbar inside a FrameLayout that carries a NavHostController and puts it on
 * screen in a set-up activity. It then sets a title, drains the main looper so the change is
 * composed, and checks that the composed content shows exactly that one text.
 */
package com.ralnenix.ogkit.appbar

import android.os.Looper
import android.widget.FrameLayout
import androidx.activity.ComponentActivity
import androidx.navigation.NavHostController
import androidx.navigation.Navigation
import com.ralnenix.ogkit.composeTexts
import com.ralnenix.ogkit.freeComposeDispatcher
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The ogkit toolbar in a host with a NavController; its view model comes from the app's graph. */
@RunWith(RobolectricTestRunner::class)
class OGKitToolbarTest {

    @Test
    fun showsTheTitleItIsGiven() {
        freeComposeDispatcher()
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val host = FrameLayout(activity)
        // The NavController is set on the host before the toolbar is added, so a NavController
        // lookup that walks up from the toolbar finds it.
        Navigation.setViewNavController(host, NavHostController(activity))
        val toolbar = OGKitToolbar(activity, null)
        host.addView(toolbar)
        activity.setContentView(host)
        toolbar.setTitle("Wishlist")
        shadowOf(Looper.getMainLooper()).idle()

        // Comparing with a one-element list means the test also fails if anything besides the
        // title renders text.
        assertEquals(listOf("Wishlist"), composeTexts(toolbar))
    }
}
