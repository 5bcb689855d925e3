package interception

import okhttp3.Interceptor
import okhttp3.Response
import skeleton.network.Retrieval
import skeleton.util.SortedSet

/**
 * Lets each app interceptor, in priority order, edit the request before it goes out.
 */
class UserInterceptorChain(private val interceptors: SortedSet<Retrieval.Interceptor>) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val builder = chain.request().newBuilder()
        for (interceptor in interceptors) {
            interceptor.intercept(builder)
        }
        return chain.proceed(builder.build())
    }
}
