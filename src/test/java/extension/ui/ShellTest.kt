/*
 * Robolectric tests that show a shop fragment on the cart URL through the shop test helpers, then
 * check the toolbar title, the inbox badge, the app bar teaser and the error view's retry. Each
 * test calls shell() first. It then drives the logic objects taken from the container that
 * loadShop returned when the class was instantiated. finish() plays a page load through the web
 * view's client before the assertions run.
 */
package extension.ui

import android.app.Activity
import android.os.Looper
import android.webkit.WebSettings
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import app.R
import com.ralnenix.ogkit.navigation.Navigator
import extension.shop.ExtShopFragment
import extension.shop.ExtShopView
import extension.shop.idle
import extension.shop.loadShop
import extension.shop.showShop
import extension.shop.webView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import skeleton.ui.AppBarLogic
import skeleton.ui.AppBarParallaxLogic
import skeleton.ui.ErrorLogic
import skeleton.ui.ToolbarLogic
import skeleton.navigation.NavigationTeaserCenterLabelView
import to.InboxController
import java.time.Duration

/**
 * The main screen's shell (app bar with toolbar, error view) over a shop page; the inbox action is
 * the one the inbox module binds.
 */
@RunWith(RobolectricTestRunner::class)
class ShellTest {

    private val cart = "https://shop.example/cart"
    /**
     * JUnit makes a new instance for each test, so this runs once per test. The inbox flag set
     * here is what the badge test relies on when it looks up the inbox menu item.
     */
    private val koin = loadShop(mapOf("feature.inbox" to true))

    /** A shop page on the main screen, under its app bar and over its error view. */
    private fun shell(): Pair<ExtShopFragment, Activity> {
        // cache = false is what the error test later checks as the no-cache mode after a retry. No
        // initial title is given, so the title that the first test checks appears once the page
        // finishes.
        val fragment = showShop(ExtShopFragment.ShopFragmentArgs(cart, cache = false, initialToolbarTitle = null))
        return fragment to fragment.requireActivity()
    }

    /**
     * Reports a load to the shadow's WebViewClient as started, then finished, in the order a
     * WebView reports them. It then calls idle() before any assertion reads the result.
     */
    private fun finish(view: ExtShopView, url: String) {
        shadowOf(view).webViewClient.onPageStarted(view, url, null)
        shadowOf(view).webViewClient.onPageFinished(view, url)
        idle()
    }

    @Test
    fun theToolbarShowsTheShopPageTitle() {
        val (fragment, activity) = shell()

        finish(webView(fragment), cart)

        // The finished cart page puts the navigation_cart string in the title view, not the URL.
        assertEquals(activity.getString(R.string.navigation_cart), activity.findViewById<TextView>(R.id.navigationBar_logo_title).text)
    }

    @Test
    fun theToolbarActionsShowWithTheBadgeCountFromTheBridge() {
        val (fragment, activity) = shell()
        // The badge lives in the inbox item's action view, so the item must be in the toolbar
        // menu.
        val item = activity.findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.toolbar_item_inbox)
        val badge = item.actionView!!.findViewById<TextView>(R.id.toolbar_action_badge)

        (shadowOf(webView(fragment)).getJavascriptInterface("OGWebBridge") as ExtShopView).update(InboxController.BADGE_KEY, "7")
        // The object registered as OGWebBridge is the ExtShopView itself. A count sent through it
        // shows as "7" once idled.
        idle()
        assertEquals("7", badge.text)
        // 100 goes straight to ExtBadgeLogic rather than through the bridge, and is shown as ∞
        // rather than as digits.
        koin.get<ExtBadgeLogic>().updateBadgeCount(100, InboxController.BADGE_KEY)
        idle()
        assertEquals("∞", badge.text)
        // Counts that come while the badge animates are recorded; its end shows the last one.
        listOf(1, 2, 3).forEach { koin.get<ExtBadgeLogic>().updateBadgeCount(it, InboxController.BADGE_KEY) }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals("3", badge.text)
    }

    @Test
    fun aTeaserInTheAppBarHidesTheTitleUntilTheBarCollapses() {
        val (_, activity) = shell()
        val teaser = NavigationTeaserCenterLabelView(activity)
        koin.get<AppBarParallaxLogic>().attachTeaserView(teaser)
        koin.get<ToolbarLogic>().setTitle("Shoes")
        val title = activity.findViewById<TextView>(R.id.navigationBar_logo_title)

        // With offset 200 and 1f, the title text is blank and the teaser sits inside an
        // AppBarParallaxPresenter. With 0 and 0f, the title "Shoes" set earlier comes back.
        koin.get<AppBarLogic>().onOffsetChanged(200, 1f)
        assertEquals("", title.text.toString())
        assertTrue(teaser.parent is AppBarParallaxPresenter)

        koin.get<AppBarLogic>().onOffsetChanged(0, 0f)
        assertEquals("Shoes", title.text.toString())
    }

    @Test
    fun aServerErrorShowsTheErrorViewWhoseRetryReloadsThePage() {
        val (fragment, activity) = shell()
        val view = webView(fragment)
        finish(view, cart)
        val errorView = activity.findViewById<ExtErrorView>(R.id.error_view)
        // The error is raised directly on ErrorLogic rather than by a failing load.
        koin.get<ErrorLogic>().setErrorType(ErrorLogic.ErrorType.SERVER_ERROR)
        assertTrue(errorView.isShown)
        // The page is loaded without the cache, so a reload sets the no-cache mode again.
        view.settings.cacheMode = WebSettings.LOAD_DEFAULT

        // The retry is the error view's button field; clicking it reloads the page, which sets the
        // cache mode again.
        errorView.button.performClick()
        idle()

        assertEquals(WebSettings.LOAD_NO_CACHE, view.settings.cacheMode)
    }
}
