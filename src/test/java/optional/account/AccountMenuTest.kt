/*
 * Points the config at a local StandInServer and loads the account navigation into a root level
 * that records its items. It waits on the main thread until items arrive, then checks that the
 * entry with id 0 is labelled Service.
 */
package optional.account

import io.AccountMenu
import org.koin.core.context.GlobalContext
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.StandInServer
import server.awaitOnMainThread
import skeleton.config.AppConfigProvider
import skeleton.navigation.NavigationLevel
import skeleton.navigation.standInConfig
import viewdata.NavigationViewData

/** The account menu from the module list lists the served entries. */
@RunWith(RobolectricTestRunner::class)
class AccountMenuTest {

    @Test
    fun theAccountMenuListsTheServedEntries() {
        val koin = GlobalContext.get()
        // use closes the server when the block ends, whether the test passes or fails.
        StandInServer().use { server ->
            koin.get<AppConfigProvider>().loadOverrides(standInConfig(server.url), true)
            val shown = ArrayList<NavigationViewData>()
            val menu = koin.get<AccountMenu>()
            // The level keeps only the latest items: setItems replaces the list and clear empties
            // it.
            menu.setRootLevel(object : NavigationLevel {
                override fun setItems(items: ArrayList<NavigationViewData>) { shown.clear(); shown += items }
                override fun clear() = shown.clear()
            })

            menu.loadNavigation()
            // Loading completes later, so the check waits until the level has been given items.
            awaitOnMainThread { shown.isNotEmpty() }

            // Entry 0 is looked up through the menu rather than in the shown list.
            assertEquals("Service", menu.findEntryById(0)?.label)
        }
    }
}
