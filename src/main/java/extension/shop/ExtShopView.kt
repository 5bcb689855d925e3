/*
 * A WebView subclass that loads shop pages, sorts each navigation into page events and reports
 * them to ShopScheduling, tagged with this view's hash code and its screen name. The ViewClient
 * and ChromeClient inner classes share mutable state with the view: startedUrl, finished, error,
 * redirected, userInput and finishTimeStamp. Page callbacks, progress updates and touch handling
 * write that state, and shouldOverrideUrlLoading reads it to tell a redirect from a forward
 * navigation. Attaching installs the clients, the settings and the OGWebBridge script interface,
 * and detaching swaps in plain clients. A timeout runnable is re-posted on each progress change
 * below 80% until the page finishes.
 */
package extension.shop

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.webkit.ConsoleMessage
import android.webkit.CookieManager
import android.webkit.HttpAuthHandler
import android.webkit.JavascriptInterface
import android.webkit.JsResult
import android.webkit.URLUtil
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.appcompat.app.AlertDialog

import app.R
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import org.koin.core.context.GlobalContext

import skeleton.config.AppConfig
import skeleton.log.Log
import skeleton.misc.Dialogs
import skeleton.shop.ShopAuthorization
import skeleton.shop.ShopEvents.PageEvent
import skeleton.shop.ShopUi

class ExtShopView(context: Context, attrs: AttributeSet? = null) : NestedWebView(context, attrs) {

    // dependencies are resolved lazily from the global Koin container
    private val appConfig: AppConfig by lazy { GlobalContext.get().get() }
    private val shopUi: ShopUi by lazy { GlobalContext.get().get() }
    private val shopScheduling: ShopScheduling by lazy { GlobalContext.get().get() }
    private val shopAuthorization: ShopAuthorization by lazy { GlobalContext.get().get() }
    private val legacyWebViewHistoryUrls: LegacyWebViewHistoryUrls by lazy { GlobalContext.get().get() }
    private val webkitDownloadListener: ShopDownloadListener by lazy { GlobalContext.get().get() }
    private val videoDispatcher: FullScreenVideoDispatcher by lazy { GlobalContext.get().get() }
    private val dialogs: Dialogs by lazy { GlobalContext.get().get() }

    /**
     * Both clients are created on first attach and the same instances are installed again on each
     * later attach.
     */
    private val mWebViewClient by lazy { ViewClient() }
    private val mWebChromeClient by lazy { ChromeClient() }
    /**
     * The last URL given to loadUrl or onPageStarted; bridge events and the 100% progress finish
     * report against it.
     */
    private var startedUrl: String? = null
    /**
     * Sent with every page event; stays "shop" unless setScreenName is called.
     */
    private var screenName: String = "shop"
    /**
     * True only when the most recent intercepted touch event was ACTION_DOWN; any later move or up
     * event sets it back to false.
     */
    private var userInput = false
    /**
     * Set by a main-frame load error or by the timeout; cleared when a page starts and after
     * onPageFinished reports.
     */
    private var error = false

    private var cachedUserAgent: String? = null

    /**
     * When true, a navigation classed as REDIRECT is left to the WebView to load and is not
     * reported.
     */
    private var followRedirects = false
    private var redirected = false
    /**
     * Zero means no finish since the last page start; shouldOverrideUrlLoading turns that into -1.
     */
    private var finishTimeStamp = 0L
    /**
     * Guards against reporting a finish twice, since both onPageFinished and 100% progress can
     * report it.
     */
    private var finished = false

    /**
     * Read again on each access. The config value is used only above 1000 ms: a config of 5000
     * gives 5000, while 500 is logged and replaced by the resource default.
     */
    private val timeoutInMilliseconds: Int
        get() = resources
                .getInteger(R.integer.shop_timeout_in_millis)
                .let { defaultTimeout ->
                    appConfig.getInt("shop.timeout_in_millis", defaultTimeout).let {
                        if (it > 1000) {
                            it
                        } else {
                            Log.d(null, "loading timeout too low: %dms - enforcing default timeout: %dms", it, defaultTimeout )
                            defaultTimeout
                        }
                    }
                }

    /**
     * One shared instance, so that each removeCallbacks call cancels exactly the runnable that
     * postDelayed queued.
     */
    private val stopLoadingAfterTimeout = StopLoadingAfterTimeout()

    private val isPwaEnabled: Boolean
        get() = appConfig.getBoolean("shop.pwa", false)


    constructor(context: Context) : this(context, null)

    override fun computeVerticalScrollRange(): Int = super.computeVerticalScrollRange()
    /**
     * Pending timeouts are removed so the runnable cannot call stopLoading after destroy.
     */
    override fun destroy() {
        removeCallbacks(stopLoadingAfterTimeout)
        super.destroy()
    }

    /**
     * The URL is recorded after the load is handed to super, so bridge events and the timeout
     * finish refer to it even before onPageStarted runs.
     */
    override fun loadUrl(url: String, additionalHttpHeaders: Map<String, String>) {
        super.loadUrl(url, additionalHttpHeaders)
        startedUrl = url
        reportPageEvent(url, PageEvent.MAY_HAVE_STARTED)
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        webViewClient = mWebViewClient
        webChromeClient = mWebChromeClient
        setDownloadListener(webkitDownloadListener)

        addJavascriptInterface(this, "OGWebBridge")

        settings.javaScriptEnabled = true
        settings.javaScriptCanOpenWindowsAutomatically = true
        settings.domStorageEnabled = true

        // This only ever switches mixed content on; when the flag is false the WebView keeps its
        // current mode.
        if (appConfig.getBoolean("shop.mixed_mode", resources.getBoolean(R.bool.shop_mixed_mode))) {
            settings.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
        }

        val isEnabled = appConfig.getBoolean("shop.third_party_cookies", resources.getBoolean(R.bool.shop_third_party_cookies))
        // Third-party cookie acceptance is set for this WebView alone and is set again on each
        // attach.
        CookieManager.getInstance().setAcceptThirdPartyCookies(this, isEnabled)

        val resources = context.resources
        // Tablets get a wide viewport and open pages zoomed out to fit.
        if (resources.getBoolean(R.bool.isTablet)) {
            settings.useWideViewPort = true
            settings.loadWithOverviewMode = true
        }
    }

    /**
     * Cancels the timeout, removes the bridge and installs plain clients, so no page callbacks
     * reach this view's handlers while it is detached; the next attach restores them.
     */
    override fun onDetachedFromWindow() {
        removeCallbacks(stopLoadingAfterTimeout)
        removeJavascriptInterface("OGWebBridge")
        webChromeClient = WebChromeClient()
        webViewClient = WebViewClient()
        super.onDetachedFromWindow()
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        userInput = ev.action == MotionEvent.ACTION_DOWN
        // A touch clears the redirect mark, so the next navigation is not treated as a redirect
        // because of an earlier onPageStarted.
        redirected = false
        return super.onInterceptTouchEvent(ev)
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        // Every scroll change, not only those caused by touch, is passed to all ShopUi listeners.
        shopUi.listeners.notifyAll { it.onScroll() }
    }

    /**
     * Set when the full-screen video view is hidden and cleared by the first overscroll call whose
     * deltaY is zero.
     */
    private var isCustomViewClosing = false

    override fun overScrollBy(
        deltaX: Int,
        deltaY: Int,
        scrollX: Int,
        scrollY: Int,
        scrollRangeX: Int,
        scrollRangeY: Int,
        maxOverScrollX: Int,
        maxOverScrollY: Int,
        isTouchEvent: Boolean
    ): Boolean {

        // in case we just shut down custom video view - discard possible leftovers deltaY
        val isOverscroll = deltaY == -scrollY

        // A delta equal to -scrollY would jump straight to the top, for example scrollY 400 with
        // deltaY -400; while the video view is closing that jump is discarded and nothing scrolls.
        if (isCustomViewClosing && isOverscroll) return false

        if (deltaY == 0) isCustomViewClosing = false

        // Always reports true, whatever super returns.
        super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent)
        return true
    }

    fun setFollowRedirect(value: Boolean) {
        this.followRedirects = value
    }

    fun setScreenName(screenName: String) {
        this.screenName = screenName
    }

    fun setUserAgent(userAgent: String?) {
        settings.userAgentString = userAgent
    }


    /**
     * Called from page script on a WebView-owned thread, not the main thread. A null key is
     * ignored; the event is tied to startedUrl.
     */
    @JavascriptInterface
    fun update(key: String?, value: String?) {
        if (key == null) return
        shopScheduling.dispatchBridgeEvent(startedUrl!!, key, value)
    }


    /**
     * The no-cache mode stays in place for every later load in this view until cacheMode is
     * changed again.
     */
    fun bypassCache() {
        Log.debug("LOAD_NO_CACHE")
        settings.cacheMode = WebSettings.LOAD_NO_CACHE
    }

    fun reportPageEvent(url: String, event: PageEvent) {
        // hashCode tells the scheduler which view instance sent the event.
        shopScheduling.dispatchPageEvent(hashCode().toString(), url, screenName, event)
    }

    val loadedUrl: String?
        get() {
            // originalUrl, the URL first requested for the current page, is preferred over url,
            // which may be a redirect target.
            return originalUrl ?: url
        }

    val defaultUserAgent: String?
        get() {
            if (cachedUserAgent == null) {
                cachedUserAgent = settings.userAgentString
            }

            return cachedUserAgent
        }


    inner class ViewClient : WebViewClient() {

        override fun doUpdateVisitedHistory(view: WebView, url: String, isReload: Boolean) {
            super.doUpdateVisitedHistory(view, url, isReload)
            // With PWA mode on, each history update is reported as an immediate STARTED and
            // FINISHED pair, so navigations without a page load still produce events.
            if (isPwaEnabled) {
                reportPageEvent(url, PageEvent.STARTED)
                reportPageEvent(url, PageEvent.FINISHED)
            }
        }

        override fun onPageFinished(view: WebView, url: String) {
            Log.debug("onPageFinished %s", url)
            super.onPageFinished(view, url)
            removeCallbacks(stopLoadingAfterTimeout)

            // The timestamp is refreshed even for a duplicate finish, so redirect timing counts
            // from the latest finish.
            finishTimeStamp = System.currentTimeMillis()

            if (finished) return

            finished = true

            // If the finished URL matches the loaded one, FINISHED or FINISHED_WITH_ERROR is
            // reported as the error flag says. A mismatch with an error reports
            // FINISHED_WITH_ERROR, and otherwise the mismatch is logged and FINISHED is still
            // reported.
            if (loadedUrl == url) {
                reportPageEvent(url, if (error) PageEvent.FINISHED_WITH_ERROR else PageEvent.FINISHED)
            } else if (error) {
                reportPageEvent(url, PageEvent.FINISHED_WITH_ERROR)
            } else {
                Log.warn("Probably not a correct onPageFinished here because %s != %s", loadedUrl, url)
                reportPageEvent(url, PageEvent.FINISHED)
            }

            error = false
        }

        override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
            Log.debug("onPageStarted %s", url)
            super.onPageStarted(view, url, favicon)

            redirected = false
            startedUrl = url
            finishTimeStamp = 0L
            reportPageEvent(url, PageEvent.MAY_HAVE_STARTED)

            // A started URL that differs from the view's current url is marked as redirected and
            // gets MAY_HAVE_STARTED but no STARTED.
            if (this@ExtShopView.url == url) {
                reportPageEvent(url, PageEvent.STARTED)
            } else {
                Log.debug("mark redirected in onPageStarted")
                redirected = true
            }

            error = false
            finished = false
        }

        override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
            super.onReceivedError(view, request, error)

            // Errors for subresources or for any URL other than the loaded one do not mark the
            // page as failed.
            if (loadedUrl != request.url.toString()) {
                return
            }

            // A 401 error code never sets the error flag.
            if (401 == error.errorCode) {
                return
            }

            Log.d(null, "onReceivedError %d %s %s", error.errorCode, error.description, request.url)

            this@ExtShopView.error = true
        }

        override fun onReceivedHttpAuthRequest(view: WebView, handler: HttpAuthHandler, host: String, realm: String) {
            // Only the shop's own host (config app.base_url) gets the shop credentials.
            if (host != appConfig.baseUrl.toHttpUrlOrNull()?.host) {
                handler.cancel()
                return
            }
            // proceed takes the account token as the username and the account id as the password.
            handler.proceed(shopAuthorization.token, shopAuthorization.accountId)
        }

        /**
         * Returning false lets the WebView load the URL itself; returning true means the load is
         * taken over and only reported as an event.
         */
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            Log.debug("shouldOverrideUrlLoading %s", url)


            // With forced legacy history, every http or https URL goes to the WebView without
            // being classified.
            if (URLUtil.isNetworkUrl(url) && appConfig.getBoolean("shop.force_legacy_web_view_history", false)) {
                return false
            }

            // With legacy history support, the WebView loads the URL if either the new URL or the
            // current page matches the legacy patterns.
            if (appConfig.getBoolean("shop.support_legacy_web_view_history", false)) {
                if (legacyWebViewHistoryUrls.matches(url)) {
                    return false
                }

                if (legacyWebViewHistoryUrls.matches(loadedUrl)) {
                    return false
                }
            }

            if (url.startsWith("data://")) {
                return false
            }


            // -1 when nothing has finished since the last start, which lies outside the
            // 0..interval range checked below.
            val sinceFinishedInMillis = if (finishTimeStamp == 0L) -1L else System.currentTimeMillis() - finishTimeStamp


            if (appConfig.getBoolean("shop.log_legacy_redirect_detection", false)) {
                Log.debug("legacy redirect detection:")
                Log.debug("override url: %s", url)
                Log.debug("original url: %s", originalUrl)
                Log.debug("current url: %s", this@ExtShopView.url)
                Log.debug("started url: %s", startedUrl)
                Log.debug("finished: %b", finished)
                Log.debug("userInput: %b", userInput)
                Log.debug("redirected: %b", redirected)
                Log.debug("sinceFinishedInMillis: %d", sinceFinishedInMillis)
            }

            // The first matching case wins. For a finished page with no touch or redirect mark and
            // the default 100 ms interval, a call 50 ms after the finish gives REDIRECT and a call
            // 300 ms after gives FORWARD.
            val event = when {
                originalUrl == url -> PageEvent.FORWARD
                this@ExtShopView.url == url -> PageEvent.FORWARD
                userInput -> PageEvent.FORWARD
                redirected -> PageEvent.REDIRECT
                !finished -> PageEvent.REDIRECT
                else -> when (sinceFinishedInMillis) {
                    in 0..appConfig.getInt("shop.redirect_interval_in_millis", 100).toLong() -> PageEvent.REDIRECT
                    else -> PageEvent.FORWARD
                }
            }

            return if (followRedirects && event == PageEvent.REDIRECT) {
                false
            } else {
                reportPageEvent(url, event)
                true
            }
        }

    }

    inner class ChromeClient : WebChromeClient() {

        override fun onShowCustomView(view: View, callback: CustomViewCallback) {
            videoDispatcher.onShowCustomView(view, callback)
        }

        override fun onHideCustomView() {

            videoDispatcher.onHideCustomView()
            // Lets overScrollBy swallow the jump to the top that can follow closing the video.
            isCustomViewClosing = true
        }

        override fun onProgressChanged(view: WebView, newProgress: Int) {
            super.onProgressChanged(view, newProgress)

            // Every progress step drives the timeout and the 100% finish check.
            updateProgress(newProgress)
        }

        override fun onJsAlert(view: WebView, url: String, message: String, result: JsResult): Boolean =
            showJsDialog(message, result, false)

        override fun onJsConfirm(view: WebView, url: String, message: String, result: JsResult): Boolean =
            showJsDialog(message, result, true)

        /**
         * OK confirms the dialog to the page, Cancel and back cancel it; either returns control to
         * the page's script.
         */
        private fun showJsDialog(message: String, result: JsResult, withCancel: Boolean): Boolean {

            // Returning false when no builder is available leaves the alert or confirm to the
            // WebView's default handling.
            val dialogBuilder: AlertDialog.Builder = dialogs.createBuilder(null)
                    ?: return false

            dialogBuilder.setMessage(message)
            // With no cancel button, an alert can still be cancelled through the cancel listener
            // set below.
            dialogBuilder.setPositiveButton(android.R.string.ok) { _, _ -> result.confirm() }
            if (withCancel) dialogBuilder.setNegativeButton(android.R.string.cancel) { _, _ -> result.cancel() }
            dialogBuilder.setOnCancelListener(JsDialogCancelListener(result))

            dialogs.show(dialogBuilder.create(), null)

            return true
        }

        override fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean {
            val message = consoleMessage.message()
            val lineNumber = consoleMessage.lineNumber()
            val sourceID = consoleMessage.sourceId()

            // Routes to the older overload, which only calls super; the result comes from super
            // for the newer callback.
            onConsoleMessage(message, lineNumber, sourceID)

            return super.onConsoleMessage(consoleMessage)
        }

        override fun onConsoleMessage(message: String, lineNumber: Int, sourceID: String) {
            super.onConsoleMessage(message, lineNumber, sourceID)
        }
    }

    /**
     * Any pending timeout is removed first. A new one is posted only below 80% while unfinished,
     * so 30% posts a timer, 85% leaves none pending, and 100% reports the finish if onPageFinished
     * has not.
     */
    private fun updateProgress(newProgress: Int) {
        removeCallbacks(stopLoadingAfterTimeout)

        if (newProgress < PROGRESS_THRESHOLD_NOT_FINISHED && !finished) {
            postDelayed(stopLoadingAfterTimeout, timeoutInMilliseconds.toLong())
        }

        if (newProgress == PROGRESS_THRESHOLD_FINISHED && !finished) {
            Log.debug("progress at 100% - finishing page to fix web view quirk")

            // startedUrl is preferred and the current url is the fallback. If both are null
            // nothing is reported, but the page is still marked finished.
            startedUrl?.let {
                reportPageEvent(it, if (error) PageEvent.FINISHED_WITH_ERROR else PageEvent.FINISHED)
            } ?: url?.let {
                reportPageEvent(it, if (error) PageEvent.FINISHED_WITH_ERROR else PageEvent.FINISHED)
            }

            finished = true
            finishTimeStamp = System.currentTimeMillis()
        }
    }

    /**
     * After the timeout fires, an onPageFinished that has not yet reported will report
     * FINISHED_WITH_ERROR, because error is set before loading stops.
     */
    inner class StopLoadingAfterTimeout : Runnable {

        override fun run() {
            Log.warn("StopLoadingAfterTimeout %dms => error = true", timeoutInMilliseconds)

            error = true
            stopLoading()
        }
    }

    companion object {
        /**
         * 100 marks a finished page, and progress below 80 keeps the loading timeout armed.
         */
        private const val PROGRESS_THRESHOLD_FINISHED = 100
        private const val PROGRESS_THRESHOLD_NOT_FINISHED = 80
    }
}
