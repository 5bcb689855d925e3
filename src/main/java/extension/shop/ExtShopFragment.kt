/*
 * Hosts a shop page in an ExtShopView and connects it to the shop logic, the shop UI, toolbar
 * titles, printing and HTML capture. Collaborators come lazily from the global Koin context, and
 * page arguments arrive as parcelled ShopFragmentArgs. onCreateView restores the saved page state
 * or loads the url with the configured headers, user agent and cache mode. onDestroyView saves the
 * page state into a field and then detaches the view, so the next onCreateView can restore it even
 * without a saved-instance bundle. onSaveInstanceState writes that state only while it parcels to
 * at most the size cap.
 */
package extension.shop

import android.content.pm.PackageInfo
import android.os.Build
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.print.PrintDocumentAdapter
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.NavArgs
import androidx.navigation.fragment.navArgs
import androidx.webkit.WebViewCompat
import extension.main.ActivityDisplayMode
import extension.main.SetActivityDisplayMode
import extension.main.ToolbarContracts
import kotlinx.parcelize.Parcelize
import org.koin.core.context.GlobalContext
import app.R
import skeleton.config.AppConfig
import skeleton.log.Log
import skeleton.shop.ShopLogic
import skeleton.shop.ShopTitle
import skeleton.shop.ShopUi
import skeleton.shop.ShopUserAgent
import skeleton.system.Print
import skeleton.system.Scheduling
import skeleton.ui.ErrorLogic

class ExtShopFragment : Fragment(),
    ShopLogic.Presentation,
    ShopUi.Presentation,
    ToolbarContracts.ShopFragmentWithToolbar,
    Print.Printable {

    companion object {

        /**
         * Returns the document's root innerHTML wrapped in html tags, as a string result of the
         * script.
         */
        private const val JAVASCRIPT_GRAB_HTML =
            "(function() { return ('<html>'+document.getElementsByTagName('html')[0].innerHTML+'</html>'); })();"

        /**
         * The cap is 300 * 1024 = 307200 bytes, measured on the parcelled state Bundle.
         */
        private const val MAX_WEBVIEW_STATE_SIZE = 300 * 1024

        // Destroys a detached shop view, logging any failure.
        private fun destroyWebView(shopFragment: ExtShopFragment, shopView: ExtShopView?) {
            try {
                Log.info("destroyWebViewSafely")
                // A null view throws here, and the catch only logs it.
                shopView!!.destroy()
            } catch (t: Throwable) {
                Log.error(t, "failed destroying detached shop view")
            }
        }
    }

    /**
     * Each dependency is looked up in the global Koin context on first use, so Koin must be
     * started before any of these fields is read.
     */
    private val shopLogic: ShopLogic by lazy { GlobalContext.get().get<ShopLogic>(ShopLogic::class) }

    private val errorLogic: ErrorLogic by lazy { GlobalContext.get().get<ErrorLogic>(ErrorLogic::class) }

    private val shopUi: ShopUi by lazy { GlobalContext.get().get<ShopUi>(ShopUi::class) }

    private val shopTitle: ShopTitle by lazy { GlobalContext.get().get<ShopTitle>(ShopTitle::class) }

    private val shopUserAgent: ShopUserAgent by lazy { GlobalContext.get().get<ShopUserAgent>(ShopUserAgent::class) }

    private val appConfig: AppConfig by lazy { GlobalContext.get().get<AppConfig>(AppConfig::class) }

    private val scheduling: Scheduling by lazy { GlobalContext.get().get<Scheduling>(Scheduling::class) }

    private val activityDisplayMode: SetActivityDisplayMode by lazy {
        GlobalContext.get().get<SetActivityDisplayMode>(SetActivityDisplayMode::class)
    }

    private var webView: ExtShopView? = null

    /**
     * Holds the last saved page state across view recreation; onSaveInstanceState and
     * onDestroyView fill it, and onCreateView reads it.
     */
    private var webViewState: Bundle? = null

    private val args: ShopFragmentArgs by navArgs()

    /**
     * Prefers the url the view reports as loaded and falls back to the argument url; an empty or
     * null loadedUrl, or no view, yields args.url.
     */
    override val url: String?
        get() = if (webView?.loadedUrl.isNullOrEmpty()) {
            args.url
        } else {
            webView?.loadedUrl
        }

    /**
     * When the view has no back history, or there is no view, this returns false and also resets
     * the toolbar to the initial title.
     */
    fun canGoBack(): Boolean =
        (webView?.canGoBack() == true).also { when (it) {
            true -> Unit
            else -> shopTitle.updateTitle(args.initialToolbarTitle)
        } }

    fun goBack() {
        webView?.goBack()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)

        // Display mode and title are set once per fragment creation, before any view exists.
        activityDisplayMode.setDisplayMode(ActivityDisplayMode.DEFAULT)

        shopTitle.updateTitle(args.initialToolbarTitle)
        // A non-blank initial title is set and then hidden; a blank or null one is only passed to
        // updateTitle.
        if (!args.initialToolbarTitle.isNullOrBlank()) {
            shopTitle.hideTitle()
        }
    }

    override fun hide() {
        webView?.visibility = View.INVISIBLE
    }

    override fun show() {
        webView?.visibility = View.VISIBLE
    }

    /**
     * This [ExtShopFragment] reacts to the following [Bundle] parameters:
     * * url <required>: [String]
     * * cache: [Boolean] (defaults to true)
     * * headers: [Map<String, String>] (defaults to `null`)
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // If inflation throws, no view is created and null is returned; MISSING_WEBVIEW is
        // reported only when a context exists and no WebView package is installed.
        val inflatedView: View = try {
            inflater.inflate(R.layout.shop_fragment, container, false)
        } catch (e: Exception) {
            Log.exception(e)

            val context = context ?: return null

            // Inflation failed; report a missing WebView if no WebView package can be found
            val installedWebViewPackage: PackageInfo? = WebViewCompat.getCurrentWebViewPackage(context)
            if (installedWebViewPackage == null) {
                errorLogic.setErrorType(ErrorLogic.ErrorType.MISSING_WEBVIEW)
            }

            return null
        }

        webView = inflatedView.findViewById(R.id.web_view)
        // The progress view is added to the inflated root, centered, so the root must be a
        // ViewGroup.
        if (args.withProgressBar) {
            (inflatedView as ViewGroup).addView(ExtShopProgressView(inflatedView.context), FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT, Gravity.CENTER))
        }
        webView?.also { webView ->

            webView.setScreenName(args.trackingName ?: "shop")
            webView.setFollowRedirect(args.followRedirect)

            // A saved-instance bundle replaces the field; otherwise the field from the last
            // onDestroyView is used.
            if (savedInstanceState != null) {
                this.webViewState = savedInstanceState.getBundle("webViewState")
            }

            // With saved state, the history is restored instead of loading the url, and the user
            // agent is still rebuilt from the view's default.
            if (webViewState != null) {
                webView.restoreState(webViewState!!)
                webView.setUserAgent(shopUserAgent.buildUserAgent(webView.defaultUserAgent))
            } else {
                webView.setUserAgent(shopUserAgent.buildUserAgent(webView.defaultUserAgent))
                if (args.cache == false) {
                    webView.bypassCache()
                }
                val url = this.url
                if (url != null) {
                    webView.loadUrl(url, args.headers ?: emptyMap<String, String>())
                }
            }

            // Load the url if the web view still has none
            if (webView.url == null) {
                if (args.cache == false) {
                    webView.bypassCache()
                }
                val url = this.url
                if (url != null) {
                    webView.loadUrl(url, args.headers ?: emptyMap<String, String>())
                }
            }
        }

        return inflatedView
    }

    /**
     * Reloads the loaded url, or the initial url if none was loaded.
     */
    override fun reload() {
        // Does nothing when neither a url nor a view is present; otherwise it reapplies the user
        // agent and the cache setting before loading with the headers, or an empty map.
        this.url?.let { url ->
            this.webView?.let { webView ->
                webView.setUserAgent(shopUserAgent.buildUserAgent(this.webView!!.defaultUserAgent))
                if (!args.cache) {
                    this.webView!!.bypassCache()
                }
                this.webView!!.loadUrl(url, args.headers ?: emptyMap<String, String>())
            }
        }
    }

    override fun onDestroyView() {

        // With no view, for example after failed inflation, there is nothing to save or destroy.
        if (webView == null) {
            super.onDestroyView()
            return
        }

        destroyWebViewSafely()

        super.onDestroyView()
    }

    /**
     * Needs a non-null webView. The state is saved before detaching so that a recreated view can
     * restore it.
     */
    private fun destroyWebViewSafely() {
        webViewState = Bundle()
        webView!!.saveState(webViewState!!)
        try {
            (webView!!.parent as ViewGroup).removeView(webView)

            webView!!.removeAllViews()

        } finally {
            // The finally block runs the optional explicit destroy even if detaching throws;
            // webView is cleared only after both steps.
            destroyWebView()
        }
        webView = null
    }

    // Optionally destroys the detached view later through the scheduler.
    private fun destroyWebView() {
        // When this config flag is false or missing, the detached view is left alone and is not
        // destroyed here.
        if (appConfig.getBoolean("hack.MLB-750.destroy_shop_view_explicitly")) {
            Log.info("hack.MLB-750.destroy_shop_view_explicitly")
            // The view is captured before the caller nulls the field, so the posted task still
            // holds it.
            val view = webView
            scheduling.postOnMainThread { destroyWebView(this, view) }
        }
    }

    /**
     * Valid only while the view exists; with no view this throws.
     */
    override fun createPrintAdapter(documentName: String): PrintDocumentAdapter =
        webView!!.createPrintDocumentAdapter(documentName)

    override fun requestHtml(callback: HtmlCallback) {

        if (webView == null) {
            Log.warn("web view not attached")
        }

        if (webView == null) {
            callback.onResult(null)
            return
        }

        // The script result is passed asynchronously to HtmlResultListener, which wraps the
        // caller's callback.
        webView!!.evaluateJavascript(
            JAVASCRIPT_GRAB_HTML,
            HtmlResultListener(callback)
        )
    }

    override fun onSaveInstanceState(outState: Bundle) {

        if (webView != null) {
            webViewState = Bundle()
            webView!!.saveState(webViewState!!)
        }

        // Covers both a live view and a view already destroyed, whose state is still in the field
        // from onDestroyView.
        webViewState?.also {
            // Measure the parcelled state; oversized states are not saved.
            val parcel: Parcel = Parcel.obtain()
            parcel.writeParcelable(it, 0)
            val stateDataSize: Int = parcel.dataSize()
            parcel.recycle()

            // Example: a 400000-byte state exceeds 307200, so nothing is saved when the view is
            // gone or the legacy-history flag is on; otherwise the history is cleared and the
            // state is saved and measured again.
            if (stateDataSize > MAX_WEBVIEW_STATE_SIZE) {

                Log.warn("web view state size too big: %d bytes", stateDataSize)

                if (webView == null) {
                    Log.warn("webView == null - not saving state", stateDataSize)
                    return
                } else if (appConfig.getBoolean("shop.support_legacy_web_view_history", false)) {
                    Log.warn("legacy web view history enabled, cannot clear history - not saving state", stateDataSize)
                    return
                } else {
                    Log.warn("clearing history", stateDataSize)
                    webView!!.clearHistory()

                    webViewState = Bundle()
                    webView!!.saveState(webViewState!!)
                    val clearedHistoryParcel: Parcel = Parcel.obtain()
                    clearedHistoryParcel.writeParcelable(webViewState!!, 0)
                    val webViewDataSize = clearedHistoryParcel.dataSize()
                    clearedHistoryParcel.recycle()
                    // Only a state that fits after clearing the history reaches outState; an
                    // oversized one is dropped and logged.
                    if (webViewDataSize > MAX_WEBVIEW_STATE_SIZE) {
                        Log.warn("web view state size STILL too big: %d bytes - not saving state", webViewDataSize)
                        return
                    }
                }
            }
            outState.putBundle("webViewState", webViewState)
        }
    }

    override fun onStart() {
        super.onStart()
        // Presentations are registered while the fragment is started and cleared in reverse order
        // in onStop.
        shopUi.setPresentation(this)
        shopLogic.setPresentation(this)
    }

    override fun onStop() {
        shopLogic.clearPresentation(this)
        shopUi.clearPresentation(this)
        super.onStop()
    }

    override fun toString(): String =
        String.format("%s(%s)", ExtShopFragment::class.java.simpleName, url)

    /**
     * Defaults apply only to omitted constructor arguments; url and initialToolbarTitle must
     * always be given.
     */
    @Parcelize
    data class ShopFragmentArgs(
        val url: String,
        val cache: Boolean = true,
        val followRedirect: Boolean = false,
        val headers: Map<String, String>? = null,
        val trackingName: String? = "shop",
        val initialToolbarTitle: String?,
        val withProgressBar: Boolean = false
    ) : NavArgs, Parcelable {

        // Stores the whole parcelable instance under the key NAV_ARGS_ID, the key that fromBundle
        // reads.
        fun toBundle(): Bundle {
            @Suppress("UNCHECKED_CAST")
            return bundleOf(NAV_ARGS_ID to this)
        }

        companion object {

            @JvmStatic
            @Suppress("DEPRECATION")
            fun fromBundle(bundle: Bundle): ShopFragmentArgs {
                // From API 33 the class-typed getParcelable is used and older releases use the
                // untyped call; either way, a missing entry throws IllegalStateException.
                val args = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    bundle.getParcelable(NAV_ARGS_ID, ShopFragmentArgs::class.java)
                } else {
                    bundle.getParcelable<ShopFragmentArgs>(NAV_ARGS_ID)
                }
                return args ?: throw IllegalStateException("NavArgs are not present")
            }

            private const val NAV_ARGS_ID = "ShopFragmentArgs"
        }
    }
}
