package networking

import android.content.res.Resources
import okhttp3.Request
import skeleton.network.Retrieval
import skeleton.shop.ShopUserAgent
import skeleton.system.TokenSafe

/**
 * Sends the app's user agent with each request, and the default API key where the request carries
 * none.
 */
class ShopRequestContext(
    private val resources: Resources,
    private val token: TokenSafe,
    private val shopUserAgent: ShopUserAgent
) : Retrieval.Interceptor {

    override fun intercept(request: Request.Builder) {
        request.header("User-Agent", shopUserAgent.buildUserAgent(System.getProperty("http.agent")))
        val apiKey = token.getTokenByKey(TokenSafe.TokenKey.RETRIEVAL_DEFAULT_API_KEY)
        if (!apiKey.isNullOrBlank() && request.build().header("x-api-key") == null) {
            request.header("x-api-key", apiKey)
        }
    }
}
