package networking

import android.content.res.Resources
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Request
import skeleton.config.AppConfig
import skeleton.network.Retrieval

/**
 * Asks the shop (the host of config `app.base_url`) for pages in the app's language.
 */
class AppConfigInterceptor(
    private val appConfig: AppConfig,
    private val resources: Resources
) : Retrieval.Interceptor {

    override fun intercept(request: Request.Builder) {
        val shopHost = appConfig.baseUrl.toHttpUrlOrNull()?.host ?: return
        if (request.build().url.host == shopHost) {
            request.header("Accept-Language", resources.configuration.locales.toLanguageTags())
        }
    }
}
