package skeleton.ui

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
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
import skeleton.lib.databinding.Search3ResultHeaderBinding
import skeleton.lib.databinding.Search3ResultItemCategoryBinding
import skeleton.lib.databinding.Search3ResultItemProductBinding
import skeleton.lib.databinding.Search3ResultSearchedTermBinding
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
        fading.advanceNext()
        sliding.advanceNext()
        assertSame(blue, fading.layers[0].drawable)
        assertSame(blue, sliding.currentDrawable)

        val button = ButtonWithSeparateBackground(activity, Robolectric.buildAttributeSet()
            .addAttribute(R.attr.separateBackground, "@drawable/toolbar_icon_menu")
            .addAttribute(R.attr.foregroundSrc, "@drawable/toolbar_navigation_icon").build())
        assertNotNull(button.backgroundView.background)
        assertNotNull(button.foregroundView.drawable)

        val label = GradientLabel(activity).apply { text = "Hello" }
        assertEquals("Hello", label.findViewById<TextView>(R.id.gradient_label_text_view).text.toString())

        val state = StateView(activity, Robolectric.buildAttributeSet()
            .addAttribute(R.attr.titleErrorServer, "Server down").build())
        state.setState(StateView.State.SERVER_ERROR)
        assertEquals("Server down", state.findViewById<TextView>(R.id.state_title).text.toString())
    }

    @Test
    fun theSearchResultBindingsBindTheirLayouts() {
        val inflater = LayoutInflater.from(plainActivity())
        fun inflate(layout: Int) = inflater.inflate(layout, null, false)
        assertEquals(R.id.action, Search3ResultHeaderBinding.bind(inflate(R.layout.search_3_result_header)).action.id)
        assertEquals(R.id.subtitle, Search3ResultItemCategoryBinding.bind(inflate(R.layout.search_3_result_item_category)).subtitle.id)
        assertEquals(R.id.price, Search3ResultItemProductBinding.bind(inflate(R.layout.search_3_result_item_product)).price.id)
        assertEquals(R.id.title, Search3ResultSearchedTermBinding.bind(inflate(R.layout.search_3_result_searched_term)).title.id)
    }
}
