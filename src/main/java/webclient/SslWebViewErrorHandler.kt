package webclient

import android.net.http.SslError
import android.webkit.SslErrorHandler
import timber.log.Timber

/** Decides on SSL errors of web pages: the load is cancelled. */
class SslWebViewErrorHandler {

    fun onSslError(error: SslError, handler: SslErrorHandler) {
        Timber.w("SSL error %s on %s", error.primaryError, error.url)
        handler.cancel()
    }
}
