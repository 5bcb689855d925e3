/*
 * Adds the Authorization header to requests that go to the navigation APIs.
 */
package navigationsupport

import extension.navigation.AssortmentAuthorizationLog
import extension.navigation.ServiceAuthorizationLog
import okhttp3.Request
import skeleton.config.AppConfig
import skeleton.network.Retrieval
import skeleton.system.TokenSafe
import skeleton.system.TokenSafe.TokenKey

/**
 * Authorizes the requests to the navigation APIs with their stored tokens.
 */
class TokenNavigationLogic(
    private val appConfig: AppConfig,
    private val tokenSafe: TokenSafe,
) : Retrieval.Interceptor {

    /**
     * Uses the same helper as ConfigTokenNavigationLogic, but with the auth token keys and their
     * log entries; a request to neither navigation API, or a blank token, leaves it as it is.
     */
    override fun intercept(request: Request.Builder) = overrideNavigationHeader(
        request, appConfig, tokenSafe, "Authorization",
        TokenKey.NAVIGATION_ASSORTMENT_AUTH to AssortmentAuthorizationLog,
        TokenKey.NAVIGATION_SERVICE_AUTH to ServiceAuthorizationLog,
    )
}
