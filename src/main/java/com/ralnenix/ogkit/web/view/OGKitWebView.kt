/*
 * Extends the platform WebView so that page, error, authentication and navigation events go to a
 * WebViewCallbacks object, and JavaScript alerts and confirms show as modal dialogs. initialize
 * must run before any page loads, because the clients read the lateinit callbacks on every event.
 * restoreState sets openConfiguration, which the fallback logic compares failing URLs against. The
 * loaded and finishedWithError flags are shared: loaded turns true on a finished page, and
 * finishedWithError is set by handled errors or an about:blank start and is passed with each
 * onPageFinished.
 */
package com.ralnenix.ogkit.web.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.net.http.SslError
import android.os.Bundle
import android.os.Parcelable
import android.util.AttributeSet
import android.webkit.HttpAuthHandler
import android.webkit.JsResult
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import androidx.appcompat.app.AlertDialog
import androidx.webkit.WebResourceErrorCompat
import androidx.webkit.WebViewAssetLoader
import androidx.webkit.WebViewClientCompat
import androidx.webkit.WebViewFeature
import kotlinx.parcelize.Parcelize
import timber.log.Timber
import webclient.SslWebViewErrorHandler

class OGKitWebView(
    context: Context, attrs: AttributeSet?
) : WebView(context, attrs, 0) {
    @Parcelize
    data class OpenConfiguration(
        val url: String,
        val referer: String?
    ) : Parcelable
    /**
     * Set by initialize; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var viewmodel: WebViewCallbacks
    /**
     * Set by restoreState; loadFallbackUrl reads it, so an error callback before restoreState
     * would throw.
     */
    lateinit var openConfiguration: OpenConfiguration
    lateinit var sslWebViewErrorHandler: SslWebViewErrorHandler

    /**
     * Set to true on onPageFinished and not reset in this class; BaseWebFragment saves state only
     * when it is true.
     */
    var loaded = false
    /**
     * Set to true by handled errors and by starting about:blank; onPageFinished passes its value
     * to the callbacks.
     */
    var finishedWithError = false

    /**
     * A true result from onResourceError or onHttpError makes the client load the fallback URL;
     * shouldOverrideUrl's result goes to the WebView unchanged, where true cancels the navigation.
     */
    interface WebViewCallbacks {
        fun shouldOverrideUrl(view: OGKitWebView, request: WebResourceRequest): Boolean
        fun onPageStarted(view: OGKitWebView, url: String?)
        fun onPageFinished(view: OGKitWebView, url: String?, finishedWithError: Boolean)
        fun onResourceError(request: WebResourceRequest, error: WebResourceErrorCompat): Boolean
        fun onHttpError(request: WebResourceRequest, errorResponse: WebResourceResponse): Boolean
        fun onSslError(error: SslError, handler: SslErrorHandler)
        fun openPage(openConfiguration: OpenConfiguration)
        fun onLoadAborted()
        fun getHttpCredentials(): Pair<String, String>?
        fun getFallbackUrl(): String?
    }

    /**
     * Both handlers return true, so the WebView waits on the JsResult instead of showing its own
     * dialog; the dialogs cannot be cancelled, so the page stays blocked until a button confirms
     * or cancels.
     */
    inner class DialogChromeClient : WebChromeClient() {
        override fun onJsAlert(
            view: WebView,
            url: String,
            message: String,
            result: JsResult
        ): Boolean {
            AlertDialog.Builder(context).let {
                it.setMessage(message)
                it.setPositiveButton(android.R.string.ok) { _, _ -> result.confirm() }
                    .setCancelable(false)
                it.create().show()
                return true
            }
        }

        override fun onJsConfirm(
            view: WebView,
            url: String,
            message: String,
            result: JsResult
        ): Boolean {
            AlertDialog.Builder(context).let {
                it.setMessage(message)
                it.setNegativeButton(android.R.string.cancel) { _, _ -> result.cancel() }
                    .setPositiveButton(android.R.string.ok) { _, _ -> result.confirm() }
                    .setCancelable(false)
                it.create().show()
                return true
            }
        }
    }

    inner class OGWebViewClient : WebViewClientCompat() {
        /**
         * Maps the /files/ path to the app's internal files directory.
         */
        val resourceLoader = WebViewAssetLoader.Builder()
            .addPathHandler("/files/", WebViewAssetLoader.InternalStoragePathHandler(context, context.filesDir))
            .build()

        override fun onReceivedError(
            view: WebView,
            request: WebResourceRequest,
            error: WebResourceErrorCompat
        ) {
            // Forwards main-frame errors to the four-argument onReceivedError only when the
            // platform supports reading the error code and description.
            if (
                WebViewFeature.isFeatureSupported("WEB_RESOURCE_ERROR_GET_CODE") &&
                WebViewFeature.isFeatureSupported("WEB_RESOURCE_ERROR_GET_DESCRIPTION") &&
                request.isForMainFrame
            ) {
                onReceivedError(
                    view,
                    error.errorCode,
                    error.description.toString(),
                    request.url.toString()
                )
            }
            Timber.d("onReceivedError ${request.url}")
            // The fallback load and error flag happen only when the callbacks return true;
            // otherwise only the log runs.
            if (viewmodel.onResourceError(request, error)) {
                loadFallbackUrl(view, request.url.toString())
                finishedWithError = true
            }
        }

        fun loadFallbackUrl(view: WebView, failingUrl: String?) {
            if (failingUrl == openConfiguration.url || failingUrl == view.url) {
                view.loadUrl(viewmodel.getFallbackUrl() ?: "about:blank")
            }
        }

        override fun onPageFinished(view: WebView, url: String?) {
            super.onPageFinished(view, url)
            Timber.d("onPageFinished $url")
            loaded = true
            viewmodel.onPageFinished(view as OGKitWebView, url, finishedWithError)
        }

        override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            Timber.d("onPageStarted $url")
            // An about:blank start counts as a failed load and is not reported to onPageStarted.
            if (url == "about:blank") {
                finishedWithError = true
            } else {
                viewmodel.onPageStarted(view as OGKitWebView, url)
            }
        }

        override fun onReceivedHttpAuthRequest(
            view: WebView?,
            handler: HttpAuthHandler,
            host: String?,
            realm: String?
        ) {
            // Credentials are passed as user (first) and password (second); with none, the default
            // handling cancels the request.
            viewmodel.getHttpCredentials()?.let {
                handler.proceed(it.first, it.second)
            } ?: run {
                super.onReceivedHttpAuthRequest(view, handler, host, realm)
            }
        }

        override fun onReceivedHttpError(
            view: WebView,
            request: WebResourceRequest,
            errorResponse: WebResourceResponse
        ) {
            Timber.d("onReceivedHttpError ${errorResponse.statusCode} ${request.url}")
            if (viewmodel.onHttpError(request, errorResponse)) {
                loadFallbackUrl(view, request.url.toString())
                finishedWithError = true
            }
        }

        override fun onReceivedSslError(
            view: WebView,
            handler: SslErrorHandler,
            error: SslError
        ) {
            Timber.d("onReceivedSslError ${error.url}")
            // ignore errors of other resources than the currently loaded one
            if (error.url == view.url) {
                // The callbacks get the handler to proceed or cancel; the fallback load and error
                // flag follow either way.
                viewmodel.onSslError(error, handler)
                loadFallbackUrl(view, error.url)
                finishedWithError = true
            }
        }

        override fun shouldInterceptRequest(
            view: WebView?,
            request: WebResourceRequest
        ): WebResourceResponse? {
            // Only https requests to the loader's domain whose path starts with "/files/" are
            // served, with the prefix stripped before lookup: "/files/img.png" is looked up as
            // "img.png". Null lets the WebView load the request itself.
            return resourceLoader.shouldInterceptRequest(request.url)
        }

        override fun shouldOverrideUrlLoading(
            view: WebView,
            request: WebResourceRequest
        ): Boolean {
            Timber.d("shouldOverrideUrlLoading ${request.url}")
            return viewmodel.shouldOverrideUrl(view as OGKitWebView, request)
        }
    }

    /** What to open: the URL and the single-sign-on type of the page. */
    data class WebOpenConfiguration(val url: String, val ssoType: String?)

    /** Sets the callbacks and the clients of this view and turns JavaScript on. */
    @SuppressLint("SetJavaScriptEnabled")
    fun initialize(viewmodel: WebViewCallbacks, sslWebViewErrorHandler: SslWebViewErrorHandler) {
        /**
         * The callbacks are stored before the clients are installed because the clients read them
         * on every event; DOM storage is turned on as well.
         */
        this.viewmodel = viewmodel
        this.sslWebViewErrorHandler = sslWebViewErrorHandler
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        webViewClient = OGWebViewClient()
        webChromeClient = DialogChromeClient()
    }

    /** Restores [savedState] when there is one, otherwise opens the page of [openConfig]. */
    fun restoreState(openConfig: WebOpenConfiguration, savedState: Bundle?) {
        // Set before loading because loadFallbackUrl compares failing URLs against it; the referer
        // is left null.
        openConfiguration = OpenConfiguration(openConfig.url, null)
        // WebView.restoreState returns null when it cannot restore, so both a missing and a failed
        // restore load the URL fresh.
        if (savedState == null || restoreState(savedState) == null) {
            loadUrl(openConfig.url)
        }
    }

    companion object
}
