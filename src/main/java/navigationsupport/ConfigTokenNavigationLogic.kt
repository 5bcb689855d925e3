/*
 * Adds the x-api-key header to requests that go to the navigation APIs.
 */
package navigationsupport

import extension.navigation.AssortmentXApiKeyLog
import extension.navigation.ServiceXApiKeyLog
import okhttp3.Request
import skeleton.config.AppConfig
import skeleton.network.Retrieval
import skeleton.system.TokenSafe
import skeleton.system.TokenSafe.TokenKey

/**
 * Sends the API keys of the navigation APIs with the requests to them.
 */
class ConfigTokenNavigationLogic(
    private val appConfig: AppConfig,
    private val tokenSafe: TokenSafe,
) : Retrieval.Interceptor {

    /**
     * The shared helper checks the assortment URL prefix before the service one, then sends the
     * matching API key; a request to neither API, or a blank key, leaves it as it is.
     */
    override fun intercept(request: Request.Builder) = overrideNavigationHeader(
        request, appConfig, tokenSafe, "x-api-key",
        TokenKey.NAVIGATION_ASSORTMENT_API_KEY to AssortmentXApiKeyLog,
        TokenKey.NAVIGATION_SERVICE_API_KEY to ServiceXApiKeyLog,
    )
}
