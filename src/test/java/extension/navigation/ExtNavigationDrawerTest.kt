/*
 * Builds an ExtNavigationDrawer in a plain activity and drives it through the graph's logic
 * classes. The first test serves a config and loads the navigation entries into a root level view
 * placed as the start drawer. It waits until the entries render, opens the drawer through
 * NavigationDrawerLogic and compares the texts with SERVED. The second test wires an
 * ActionBarDrawerToggle into ExtDrawerToggleLogic and clicks the toolbar's navigation button first
 * in BACK mode, then in MENU mode; only the MENU click opens the drawer.
 */
package extension.navigation

import android.os.Looper
import org.koin.core.context.GlobalContext
import android.view.Gravity
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.FrameLayout
import android.widget.ImageButton
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.widget.Toolbar
import androidx.drawerlayout.widget.DrawerLayout
import extension.ui.ExtDrawerToggleLogic
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.serveConfig
import server.awaitOnMainThread
import skeleton.navigation.NavigationAssortmentLogic
import skeleton.navigation.NavigationDrawerLogic
import skeleton.navigation.SERVED
import skeleton.navigation.standInConfig
import skeleton.ui.DrawerToggleLogic

@RunWith(RobolectricTestRunner::class)
class ExtNavigationDrawerTest {

    private val koin = GlobalContext.get()

    @Test
    fun theDrawerOpensOnItsLogicAndListsTheEntriesOfAServedTree() {
        // use closes the served config when the block ends.
        serveConfig(::standInConfig).use {
            val activity = plainActivity()
            val drawer = ExtNavigationDrawer(activity)
            // The first child has no gravity and serves as the content; the menu gets
            // Gravity.START, which makes it the drawer that DrawerLayout opens.
            drawer.addView(FrameLayout(activity), DrawerLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT))
            val menu = ExtRootNavigationLevelView(activity)
            drawer.addView(menu, DrawerLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT, Gravity.START))
            activity.setContentView(drawer)

            // Loading is started by hand, with the assortment logic as its target, and the entries
            // arrive asynchronously.
            koin.get<NavigationServiceLoader>().loadNavigationEntries(koin.get<NavigationAssortmentLogic>())
            // Waits until at least one entry renders before the drawer is opened.
            awaitOnMainThread { entryTexts(menu).isNotEmpty() }
            // The drawer is opened through the logic class, not the view, so the assertion also
            // covers the logic's reach to this drawer.
            koin.get<NavigationDrawerLogic>().open()

            // Titles and any visible badges, as entryTexts collects them, must equal SERVED in
            // order.
            assertEquals(SERVED, entryTexts(menu))
            assertTrue(drawer.isDrawerOpen(menu))
        }
    }

    @Test
    fun aTapOnTheToggleOpensTheDrawerOnlyInMenuMode() {
        val activity = plainActivity()
        val drawer = ExtNavigationDrawer(activity)
        val toolbar = Toolbar(activity)
        drawer.addView(toolbar, DrawerLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT))
        val menu = FrameLayout(activity)
        drawer.addView(menu, DrawerLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT, Gravity.START))
        activity.setContentView(drawer)
        // Built directly with one dependency from the graph rather than taken from it.
        val toggleLogic = ExtDrawerToggleLogic(koin.get())

        // Passing the toolbar to the toggle gives the toolbar a navigation button, which the next
        // line looks for.
        toggleLogic.setDrawerToggle(ActionBarDrawerToggle(activity, drawer, toolbar, 0, 0))
        // single() requires exactly one ImageButton among the toolbar's direct children.
        val button = (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.filterIsInstance<ImageButton>().single()
        // In BACK mode the click must leave the drawer closed.
        toggleLogic.setMode(DrawerToggleLogic.Mode.BACK)
        button.performClick()
        // Idling lets any drawer movement posted by the click run before the check.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(drawer.isDrawerOpen(menu))

        // Same button in MENU mode: now the click must open the drawer.
        toggleLogic.setMode(DrawerToggleLogic.Mode.MENU)
        button.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(drawer.isDrawerOpen(menu))
    }
}
