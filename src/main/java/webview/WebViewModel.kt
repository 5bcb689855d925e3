package webview

import android.net.http.SslError
import android.webkit.JavascriptInterface
import android.webkit.SslErrorHandler
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import androidx.webkit.WebResourceErrorCompat
import com.ralnenix.ogkit.base.environment.EnvironmentRepository
import com.ralnenix.ogkit.base.resilience.Either
import com.ralnenix.ogkit.navigation.Navigator
import com.ralnenix.ogkit.web.view.OGKitWebView
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import viewmodel.BaseViewModel
import viewmodel.Event
import webclient.SslWebViewErrorHandler
import java.io.IOException

/**
 * The state of a web page screen: its load result, its close events, and where links that are no
 * web pages go (the [navigator]).
 */
class WebViewModel(
    val navigator: Navigator,
    private val environmentRepository: EnvironmentRepository,
    private val sslWebViewErrorHandler: SslWebViewErrorHandler,
) : BaseViewModel(), OGKitWebView.WebViewCallbacks {

    /** Whether the saved state of the web view is kept under [maxSavedStateSize]. */
    data class FeatureConfiguration(val restrictWebViewSavedStateSize: Boolean = true)

    inner class Config {
        /** The page opened when no URL is given: the start page of the environment. */
        fun defaults() = OGKitWebView.OpenConfiguration(environmentRepository.environment.baseUrl, null)
    }

    /** What the page calls as `OGKitBridge`. */
    inner class Bridge {
        @JavascriptInterface
        fun close() {
            closeEvent.tryEmit(Event(Unit))
        }
    }

    val config = Config()
    val bridge = Bridge()
    val routeProvider get() = navigator
    val deeplinkBroker get() = navigator
    val featureConfiguration = MutableStateFlow(FeatureConfiguration())
    val closeEvent = MutableSharedFlow<Event<Unit>>(extraBufferCapacity = 1)
    val webViewResult = MutableStateFlow<Either<Unit>?>(null)
    var startDestinationId: Int? = null
    var shouldTrackPageState = false
    var resultHandler: ((Either<Unit>) -> Unit)? = null

    fun maxSavedStateSize() = 200 * 1024

    private fun fail(message: String) {
        webViewResult.value = Either.Failure(Result.failure(IOException(message)))
    }

    /** Links that are no web pages go to the navigator. */
    override fun shouldOverrideUrl(view: OGKitWebView, request: WebResourceRequest): Boolean {
        val url = request.url
        if (url.scheme == "http" || url.scheme == "https") return false
        navigator.navigate(url.toString())
        return true
    }

    override fun onPageStarted(view: OGKitWebView, url: String?) {}

    override fun onPageFinished(view: OGKitWebView, url: String?, finishedWithError: Boolean) {
        if (!finishedWithError) webViewResult.value = Either.Success(Unit)
    }

    override fun onResourceError(request: WebResourceRequest, error: WebResourceErrorCompat): Boolean {
        if (!request.isForMainFrame) return false
        fail(request.url.toString())
        return true
    }

    override fun onHttpError(request: WebResourceRequest, errorResponse: WebResourceResponse): Boolean {
        if (!request.isForMainFrame) return false
        fail("${errorResponse.statusCode} ${request.url}")
        return true
    }

    override fun onSslError(error: SslError, handler: SslErrorHandler) {
        sslWebViewErrorHandler.onSslError(error, handler)
        fail(error.url)
    }

    override fun openPage(openConfiguration: OGKitWebView.OpenConfiguration) {}

    override fun onLoadAborted() {}

    /** The credentials of the environment answer HTTP auth requests. */
    override fun getHttpCredentials() = environmentRepository.environment.auth

    override fun getFallbackUrl(): String? = null
}
