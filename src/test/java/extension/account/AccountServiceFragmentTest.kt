/*
 * Shows an AccountServiceFragment as the primary fragment of a plain activity and attaches the
 * graph's FragmentLogic, then checks its tabs and its back handling. The first test reads the tab
 * titles, finds the single ExtShopFragment child and its URL, and confirms that swiping is off. It
 * then selects the second tab and expects the pager and one NavigationServiceFragment to follow.
 * The second test makes the account page's WebView report that it can go back, and expects one
 * dispatched back to call goBack exactly once.
 */
package extension.account

import androidx.core.os.bundleOf
import app.R
import com.google.android.material.tabs.TabLayout
import extension.navigation.plainActivity
import extension.shop.ExtShopFragment
import extension.shop.idle
import extension.shop.loadShop
import extension.shop.webView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf
import skeleton.main.BackLogic
import skeleton.main.FragmentLogic
import org.robolectric.RobolectricTestRunner
import skeleton.navigation.NavigationServiceFragment

/**
 * The account tab with the shop's account page and the service list; the shop, the navigation and
 * the shell modules are loaded as they join the module list.
 */
@RunWith(RobolectricTestRunner::class)
class AccountServiceFragmentTest {

    /**
     * JUnit builds a new instance for each test, so loadShop runs once before each test body.
     */
    init {
        loadShop()
    }

    /** The account tab as the top fragment of an activity, with the main screen's fragment logic on it. */
    private fun showAccount(): AccountServiceFragment {
        val fragment = AccountServiceFragment().apply {
            // swipingDisabled = true is what the first test later reads as isUserInputEnabled ==
            // false.
            arguments = bundleOf("AccountServiceFragmentArgs" to AccountServiceFragmentArgs(
                accountUrl = "https://shop.example/account", initialToolbarTitle = "Profile", swipingDisabled = true))
        }
        val manager = plainActivity().supportFragmentManager
        manager.beginTransaction().add(android.R.id.content, fragment).setPrimaryNavigationFragment(fragment).commitNow()
        // FragmentLogic is attached only after the commit, so the fragment is already in the
        // manager when the logic receives it.
        GlobalContext.get().get<FragmentLogic>().attach(manager)
        idle()
        return fragment
    }

    @Test
    fun theAccountTabShowsTheAccountPageAndTheServiceListInTabsThatSwitch() {
        val fragment = showAccount()

        val tabs = fragment.requireView().findViewById<TabLayout>(R.id.tab_bar)
        // Reads each tab's text in index order; with tabCount 2 that is indexes 0 and 1.
        assertEquals(listOf("My account", "Service"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        // single() fails if there is no account page or more than one.
        val accountPage = fragment.childFragmentManager.fragments.filterIsInstance<ExtShopFragment>().single()
        assertEquals("https://shop.example/account", ExtShopFragment.ShopFragmentArgs.fromBundle(accountPage.requireArguments()).url)
        // This follows from swipingDisabled = true in the arguments.
        assertEquals(false, fragment.viewPager.isUserInputEnabled)

        // Selecting tab 1 in code is expected to move the pager to page 1, which brings in the
        // service list.
        tabs.getTabAt(1)!!.select()
        idle()

        assertEquals(1, fragment.viewPager.currentItem)
        // Exactly one service fragment, so the switch did not add a duplicate.
        assertEquals(1, fragment.childFragmentManager.fragments.filterIsInstance<NavigationServiceFragment>().size)
    }

    @Test
    fun backStepsBackInsideTheAccountPageWhileItCan() {
        val page = showAccount().childFragmentManager.fragments.filterIsInstance<ExtShopFragment>().single()
        val view = webView(page)
        // The shadow is told that the page can go back, so there is history for back to use.
        shadowOf(view).setCanGoBack(true)

        // Back is dispatched through the graph's BackLogic rather than through the activity's back
        // dispatcher.
        GlobalContext.get().get<BackLogic>().dispatchBack()

        // One goBack call, not zero or two, shows that the back was used once, inside the page.
        assertEquals(1, shadowOf(view).goBackInvocations)
    }
}
