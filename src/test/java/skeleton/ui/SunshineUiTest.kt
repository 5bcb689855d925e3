/*
 * Renders Compose content in a bare ComponentActivity, using the ComposeThemeProvider and
 * MutableElementCatalog from Koin. The main looper is idled so that composition runs before any
 * assertion. The tests check that the theme exposes the app's own typography object, that
 * PrimaryButtonSpec has two registered emitters, and that Element renders a button's text or
 * exactly one SurfaceView for a video.
 */
package skeleton.ui

import android.os.Looper
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.material3.Text
import app.theme.appTypography
import com.ralnenix.ogkit.composeTexts
import com.ralnenix.ogkit.ui.ComposeThemeProvider
import com.ralnenix.ogkit.ui.catalog.CatalogScope
import com.ralnenix.ogkit.ui.catalog.Element
import com.ralnenix.ogkit.ui.catalog.MutableElementCatalog
import com.ralnenix.ogkit.ui.catalog.elements.PrimaryButtonSpec
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import skeleton.ui.components.video.VideoSpec
import skeleton.ui.theme.SunshineTypography
import skeleton.ui.theme.Theme

/** The app's Sunshine theme and element catalog, as the app's contributors register them. */
@RunWith(RobolectricTestRunner::class)
class SunshineUiTest {

    @Test
    fun themedContentGetsTheAppTypographyInOpenSans() {
        // Set from inside the composition; it stays null if ProvideTheme never composes its
        // content.
        var typography: SunshineTypography? = null
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            GlobalContext.get().get<ComposeThemeProvider>().ProvideTheme {
                typography = Theme.typography
                Text("Dresses", style = Theme.typography.copy.L)
            }
        }
        shadowOf(Looper.getMainLooper()).idle()

        // assertSame requires the very same typography instance, not an equal copy.
        assertSame(appTypography, typography)
        assertEquals(listOf("Dresses"), composeTexts(activity.window.decorView))
    }

    @Test
    fun theCatalogHasTheOgkitAndSunshineButtonsAndRendersTheSpec() {
        val catalog = GlobalContext.get().get<MutableElementCatalog>()
        // Two emitters under the key with a null first part and PrimaryButtonSpec: one from ogkit
        // and one from Sunshine, as the test name says.
        assertEquals(2, catalog.emitters[MutableElementCatalog.Key(null, PrimaryButtonSpec::class.java)]!!.size)

        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // An empty CatalogScope object is the receiver that Element needs.
        activity.setContent { object : CatalogScope {}.Element(PrimaryButtonSpec("Buy", {})) }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("Buy"), composeTexts(activity.window.decorView))
    }

    @Test
    fun aVideoSpecShowsThePlayerOfTheVideoElement() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // Only the created views are counted, not playback.
        activity.setContent { object : CatalogScope {}.Element(VideoSpec("file:///android_asset/none.mp4")) }
        shadowOf(Looper.getMainLooper()).idle()

        // Counts SurfaceViews across the whole view tree, recursively; exactly one means the
        // player's surface was created once.
        fun surfaces(v: View): Int = (if (v is SurfaceView) 1 else 0) +
            ((v as? ViewGroup)?.let { g -> (0 until g.childCount).sumOf { surfaces(g.getChildAt(it)) } } ?: 0)
        assertEquals(1, surfaces(activity.window.decorView))
    }
}
