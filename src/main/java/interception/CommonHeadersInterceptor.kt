package interception

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Asks for JSON where the request names no other type.
 */
class CommonHeadersInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        if (request.header("Accept") != null) return chain.proceed(request)
        return chain.proceed(request.newBuilder().header("Accept", "application/json").build())
    }
}
