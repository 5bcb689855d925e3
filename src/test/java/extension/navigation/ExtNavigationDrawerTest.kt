package extension.navigation

import android.view.Gravity
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.FrameLayout
import androidx.drawerlayout.widget.DrawerLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.StandInServer
import server.awaitOnMainThread
import skeleton.config.AppConfigProvider
import skeleton.navigation.NavigationAssortmentLogic
import skeleton.navigation.NavigationDrawerLogic
import skeleton.navigation.SERVED
import skeleton.navigation.standInConfig

@RunWith(RobolectricTestRunner::class)
class ExtNavigationDrawerTest {

    private val koin = loadNavigation()

    @Test
    fun theDrawerOpensOnItsLogicAndListsTheEntriesOfAServedTree() {
        StandInServer().use { server ->
            koin.get<AppConfigProvider>().loadOverrides(standInConfig(server), true)
            val activity = plainActivity()
            val drawer = ExtNavigationDrawer(activity)
            drawer.addView(FrameLayout(activity), DrawerLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT))
            val menu = ExtRootNavigationLevelView(activity)
            drawer.addView(menu, DrawerLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT, Gravity.START))
            activity.setContentView(drawer)

            koin.get<NavigationServiceLoader>().loadNavigationEntries(koin.get<NavigationAssortmentLogic>())
            awaitOnMainThread { entryTexts(menu).isNotEmpty() }
            koin.get<NavigationDrawerLogic>().open()

            assertEquals(SERVED, entryTexts(menu))
            assertTrue(drawer.isDrawerOpen(menu))
        }
    }
}
