package extension.main

import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor
import okhttp3.Response
import skeleton.config.AppConfig
import skeleton.system.TokenSafe

/**
 * Sends the image API key with the image requests to the shop (the host of config `app.base_url`).
 */
class ImageApi(
    private val appConfig: AppConfig,
    private val tokenSafe: TokenSafe,
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val apiKey = tokenSafe.getTokenByKey(TokenSafe.TokenKey.RETRIEVAL_IMAGE_API_KEY)
        if (apiKey.isNullOrBlank() || request.url.host != appConfig.baseUrl.toHttpUrlOrNull()?.host) {
            return chain.proceed(request)
        }
        return chain.proceed(request.newBuilder().header("x-api-key", apiKey).build())
    }
}
