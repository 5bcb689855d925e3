/*
 * Robolectric tests of how web view callbacks turn into ShopEvents page events and how ShopLogic
 * handles an empty page, legacy history urls and start page loading. Each test loads the shop
 * config through loadShop, sometimes with extra keys such as shop.always_check_page, before
 * showing a page. Page state then goes through the shadowed WebViewClient and Koin's ShopLogic,
 * ShopEvents and ErrorLogic.
 */
package extension.shop

import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebViewClient.ERROR_HOST_LOOKUP
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import skeleton.shop.ShopEvents
import skeleton.shop.ShopLogic
import skeleton.shop.ShopUrlInterceptor
import skeleton.ui.ErrorLogic

@RunWith(RobolectricTestRunner::class)
class ShopPageEventsTest {

    private val start = "https://shop.example/start"

    private fun page() = webView(showShop(ExtShopFragment.ShopFragmentArgs(start, initialToolbarTitle = null)))

    @Test
    fun pageEventsOfTheWebViewReachTheShopEvents() {
        val koin = loadShop()
        val events = ArrayList<ShopEvents.PageEvent>()
        val view = page()
        // The listener is added after the page was shown, so only events from the callbacks below
        // are recorded.
        koin.get<ShopEvents>().add(object : ShopEvents.PageEventListener {
            override fun onPageEvent(url: String, event: ShopEvents.PageEvent) { events += event }
        })
        val client = shadowOf(view).webViewClient
        client.onPageStarted(view, start, null)
        client.shouldOverrideUrlLoading(view, "https://shop.example/login")
        client.onPageFinished(view, start)
        idle()
        client.onPageStarted(view, start, null)
        // The request describes a main-frame GET of the start url, failing with a host lookup
        // error.
        client.onReceivedError(view, object : WebResourceRequest {
            override fun getUrl() = Uri.parse(start)
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = false
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }, object : WebResourceError() {
            override fun getErrorCode() = ERROR_HOST_LOOKUP
            override fun getDescription() = "offline"
        })
        client.onPageFinished(view, start)
        idle()
        // Two loads give eight events. The first finishes as FINISHED, and the one with an error
        // between start and finish ends as FINISHED_WITH_ERROR.
        assertEquals(
            listOf("MAY_HAVE_STARTED", "STARTED", "REDIRECT", "FINISHED", "MAY_HAVE_STARTED", "MAY_HAVE_STARTED", "STARTED", "FINISHED_WITH_ERROR"),
            events.map { it.name },
        )
    }

    @Test
    fun anEmptyPageIsReportedAsAnErrorThatHidesThePage() {
        // With always_check_page on, a finished page's HTML is requested and checked.
        val koin = loadShop(mapOf("shop.always_check_page" to true))
        val view = page()
        koin.get<ShopLogic>().setPresentation(object : ShopLogic.Presentation {
            // The empty answer is posted to the main looper, so it arrives only when the test
            // idles after onPageFinished.
            override fun requestHtml(callback: HtmlCallback) { Handler(Looper.getMainLooper()).post { callback.onResult("") } }
            override val url = start
            override fun reload() {}
        })
        shadowOf(view).webViewClient.onPageFinished(view, start)
        idle()
        // An empty page hides the web view and sets the error type to SERVER_ERROR.
        assertEquals(View.INVISIBLE, view.visibility)
        assertEquals(ErrorLogic.ErrorType.SERVER_ERROR, koin.get<ErrorLogic>().getErrorType())
    }

    @Test
    fun legacyHistoryUrlsStayInTheWebView() {
        // Urls under "/checkout" stay in the web view (false), while the help page is overridden
        // (true).
        loadShop(mapOf("shop.support_legacy_web_view_history" to true, "urls.legacy_web_view_history" to listOf("/checkout")))
        val view = page()
        val client = shadowOf(view).webViewClient
        assertEquals(listOf(false, true), listOf("https://shop.example/checkout/1", "https://shop.example/help").map { client.shouldOverrideUrlLoading(view, it) })
    }

    @Test
    fun theStartPageLoadsAfterTheUrlInterceptorsRan() {
        val koin = loadShop()
        var intercepted = 0
        koin.get<ShopUrlInterceptor>().add(object : ShopUrlInterceptor.UrlInterceptor {
            override fun intercept() { intercepted++ }
        })
        // No idle follows, so the interceptor must have run before loadStartPage returned.
        koin.get<ShopLogic>().loadStartPage()
        assertEquals(1, intercepted)
    }
}
