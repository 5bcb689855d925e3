/*
 * Checks that at multiplier 0 NavigationTeaserCenterLabelView moves its title by translationX to
 * the collapsed left margin, a dimension that is read in whole pixels and compared as a float.
 */
package skeleton.navigation

import android.widget.TextView
import app.R
import extension.navigation.plainActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NavigationTeaserCenterLabelViewTest {

    @Test
    fun collapsedTheTitleMovesToItsCollapsedMargins() {
        val activity = plainActivity()
        val teaser = NavigationTeaserCenterLabelView(activity)

        // 0 is the collapsed end of the multiplier range that this test names.
        teaser.setMultiplier(0f)

        val title = teaser.findViewById<TextView>(R.id.navigation_teaser_title)
        val margin = activity.resources.getDimensionPixelSize(R.dimen.navigation_teaser_title_collapsed_margin_left)
        assertEquals(margin.toFloat(), title.translationX)
    }
}
