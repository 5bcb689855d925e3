/*
 * Robolectric tests of ExtShopFragment and its ExtShopView. Each test first calls loadShop for the
 * shop urls and header provider, then hosts a fragment through showShop or page. It drives the web
 * view's shadowed WebViewClient or WebChromeClient by hand and idles the main looper before
 * checking views, dialogs, Koin objects or the fragment manager. The shared start url equals the
 * configured start page.
 */
package extension.shop

import android.view.View
import android.view.ViewGroup
import android.webkit.HttpAuthHandler
import android.webkit.JsResult
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import androidx.appcompat.app.AlertDialog
import app.R
import com.ralnenix.ogkit.navigation.Navigator
import com.ralnenix.ogkit.navigation.UrlResult
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import skeleton.shop.ShopLogic
import skeleton.system.TokenSafe

@RunWith(RobolectricTestRunner::class)
class ExtShopFragmentTest {

    /**
     * Matches the "shop.start_page" value set in loadShop; isStartPage below relies on that.
     */
    private val start = "https://shop.example/start"

    /**
     * Caching defaults to on and the progress bar to off; the toolbar title is always null here.
     */
    private fun page(url: String, cache: Boolean = true, withProgressBar: Boolean = false) =
        showShop(ExtShopFragment.ShopFragmentArgs(url, cache = cache, initialToolbarTitle = null, withProgressBar = withProgressBar))

    /** The page starts and finishes loading [url], as the web view tells it. */
    private fun load(view: ExtShopView, url: String) {
        // Idling after each callback lets whatever it posted run before the next callback, keeping
        // start and finish in order.
        shadowOf(view).webViewClient.onPageStarted(view, url, null)
        idle()
        shadowOf(view).webViewClient.onPageFinished(view, url)
        idle()
    }

    @Test
    fun theStartPageOpensInTheShopWithTheUserAgentAndTheShopHeaders() {
        val koin = loadShop()
        // The cast fails if the navigator resolves the start url to anything but a tab. Its args
        // bundle is read back through fromBundle, so the fragment gets exactly what navigation
        // produced.
        val tab = koin.get<Navigator>().resolveUrl(start) as UrlResult.Tab
        val view = webView(showShop(ExtShopFragment.ShopFragmentArgs.fromBundle(tab.args!!)))
        assertEquals(R.id.shop, tab.id)
        assertEquals(start, shadowOf(view).lastLoadedUrl)
        // The header map comes from the CustomShopHeaders.Provider that loadShop registers.
        assertEquals(mapOf("X-Shop-App" to "1"), shadowOf(view).lastAdditionalHttpHeaders)
        // The app's own marker is appended to the web view's default user agent.
        assertTrue(view.settings.userAgentString.endsWith("[app/1.0.0]"))
    }

    @Test
    fun aFinishedPageStopsTheProgress() {
        loadShop()
        val view = webView(page("https://shop.example/cart", withProgressBar = true))
        // The progress bar is expected as the second child of the web view's parent.
        val progress = (view.parent as ViewGroup).getChildAt(1)
        shadowOf(view).webViewClient.onPageStarted(view, "https://shop.example/cart", null)
        idle()
        assertEquals(View.VISIBLE, progress.visibility)
        shadowOf(view).webViewClient.onPageFinished(view, "https://shop.example/cart")
        idle()
        assertEquals(View.GONE, progress.visibility)
    }

    @Test
    fun startCartAndWishlistPagesAreKnownFromTheConfig() {
        val koin = loadShop()
        val shopLogic = koin.get<ShopLogic>()
        // After the wishlist page loads, cart is false and wishlist is true, matching
        // url.action_basket and url.action_favorites in loadShop.
        load(webView(page("https://shop.example/wishlist")), "https://shop.example/wishlist")
        assertTrue(shopLogic.isStartPage(start))
        assertEquals(listOf(false, true), listOf(shopLogic.isCartPage(), shopLogic.isWishlistPage()))
    }

    @Test
    fun alertAndConfirmDialogsAnswerThePage() {
        loadShop()
        val view = webView(page(start))
        val confirmed = ArrayList<Boolean>()
        // Both results write into the same list; only the alert's answer is expected there, while
        // the confirm's cancel is checked on its shadow.
        val alert = JsResult { confirmed += it.result }
        val confirm = JsResult { confirmed += it.result }
        // Each dialog is answered right after it appears, so last() is always the dialog just
        // shown.
        shadowOf(view).webChromeClient.onJsAlert(view, start, "Added", alert)
        (ShadowDialog.getShownDialogs().last() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(view).webChromeClient.onJsConfirm(view, start, "Remove?", confirm)
        (ShadowDialog.getShownDialogs().last() as AlertDialog).getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        idle()
        assertEquals(listOf(true), confirmed)
        assertTrue(shadowOf(confirm).wasCancelled())
    }

    @Test
    fun reloadClearsTheCacheOnlyWhenNoCachingWasAsked() {
        loadShop()
        // Reloading switches to LOAD_NO_CACHE only for the page opened with cache = false.
        val cached = page(start).apply { reload() }
        val uncached = page(start, cache = false).apply { reload() }
        assertEquals(listOf(false, true), listOf(cached, uncached).map { webView(it).settings.cacheMode == WebSettings.LOAD_NO_CACHE })
    }

    @Test
    fun theWebViewStateIsSavedWithTheFragment() {
        loadShop()
        // The fragment puts the web view's state under "webViewState" in the saved bundle.
        val state = android.os.Bundle().also { page(start).onSaveInstanceState(it) }
        assertNotNull(state.getBundle("webViewState"))
    }

    @Test
    fun httpAuthAnswersWithTheShopCredentialsOnlyForTheShopsHost() {
        val koin = loadShop()
        // Credentials go into TokenSafe before the page is shown.
        koin.get<TokenSafe>().store(TokenSafe.TokenKey.SHOP_AUTH_USER_NAME, "user")
        koin.get<TokenSafe>().store(TokenSafe.TokenKey.SHOP_AUTH_PASSWORD, "secret")
        val view = webView(page(start))
        val given = ArrayList<String?>()
        val handler = object : HttpAuthHandler() {
            override fun proceed(username: String?, password: String?) { given += listOf(username, password) }
            override fun cancel() { given += "cancelled" }
        }
        // "shop.example" is the host of app.base_url, so it gets the stored user and password. The
        // foreign host is cancelled with the same handler, giving three entries.
        shadowOf(view).webViewClient.onReceivedHttpAuthRequest(view, handler, "shop.example", "shop")
        shadowOf(view).webViewClient.onReceivedHttpAuthRequest(view, handler, "images.other.example", "shop")
        assertEquals(listOf("user", "secret", "cancelled"), given)
    }

    @Test
    fun fullscreenVideoShowsOverThePageUntilThePageLeavesIt() {
        loadShop()
        val fragment = page(start)
        val view = webView(fragment)
        var hidden = false
        // The callback sets hidden when the custom view is dismissed.
        shadowOf(view).webChromeClient.onShowCustomView(View(view.context), WebChromeClient.CustomViewCallback { hidden = true })
        // The full-screen view arrives by fragment transaction; executing pending transactions
        // makes the lookup by TAG see it, and later see it removed.
        fragment.parentFragmentManager.executePendingTransactions()
        assertNotNull(fragment.parentFragmentManager.findFragmentByTag(ExtFullScreenVideoView.TAG))
        shadowOf(view).webChromeClient.onHideCustomView()
        fragment.parentFragmentManager.executePendingTransactions()
        assertNull(fragment.parentFragmentManager.findFragmentByTag(ExtFullScreenVideoView.TAG))
        assertTrue(hidden)
    }
}
