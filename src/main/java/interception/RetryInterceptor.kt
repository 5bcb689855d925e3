package interception

import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response
import skeleton.log.Log

/**
 * A network interceptor may go on only once, so a failed attempt is logged and left to OkHttp,
 * which retries failed connections itself.
 */
class RetryInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response = try {
        chain.proceed(chain.request())
    } catch (e: IOException) {
        Log.d(e, "request to %s failed", chain.request().url)
        throw e
    }
}
