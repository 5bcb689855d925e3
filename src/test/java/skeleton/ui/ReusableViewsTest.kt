/*
 * Builds several reusable views in a plain activity and checks that each shows what it is given.
 * Both slideshows move from the first drawable to the second, ButtonWithSeparateBackground loads
 * its two drawables from attributes, GradientLabel passes its text to its inner TextView, and
 * StateView's server-error state takes its title from the titleErrorServer attribute.
 */
package skeleton.ui

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.widget.TextView
import app.R
import extension.navigation.plainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import skeleton.navigation.GradientLabel

@RunWith(RobolectricTestRunner::class)
class ReusableViewsTest {

    @Test
    fun theReusableViewsShowWhatTheirAttributesAndCallersGiveThem() {
        val activity = plainActivity()
        val red = ColorDrawable(Color.RED)
        val blue = ColorDrawable(Color.BLUE)
        val fading = FadingSlideshowView(activity).apply { drawables = listOf(red, blue) }
        val sliding = HorizontalSlidingSlideshowView(activity).apply { drawables = listOf(red, blue) }
        // One advance moves both slideshows from red at index 0 to blue at index 1. The fading
        // view exposes blue as its first layer, the sliding view as currentDrawable.
        fading.advanceNext()
        sliding.advanceNext()
        assertSame(blue, fading.layers[0].drawable)
        assertSame(blue, sliding.currentDrawable)

        // The attribute set resolves the "@drawable/..." references, so the view reads real
        // resources, as it would when inflated from XML.
        val button = ButtonWithSeparateBackground(activity, Robolectric.buildAttributeSet()
            .addAttribute(R.attr.separateBackground, "@drawable/toolbar_icon_menu")
            .addAttribute(R.attr.foregroundSrc, "@drawable/toolbar_navigation_icon").build())
        assertNotNull(button.backgroundView.background)
        assertNotNull(button.foregroundView.drawable)

        val label = GradientLabel(activity).apply { text = "Hello" }
        assertEquals("Hello", label.findViewById<TextView>(R.id.gradient_label_text_view).text.toString())

        val state = StateView(activity, Robolectric.buildAttributeSet()
            .addAttribute(R.attr.titleErrorServer, "Server down").build())
        // The server-error title comes from the attribute given at construction.
        state.setState(StateView.State.SERVER_ERROR)
        assertEquals("Server down", state.findViewById<TextView>(R.id.state_title).text.toString())
    }

}
