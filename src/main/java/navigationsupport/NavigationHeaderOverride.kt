package navigationsupport

import okhttp3.Request
import skeleton.config.AppConfig
import skeleton.log.Log
import skeleton.system.TokenSafe

/**
 * Sets header to the token of the navigation API a request goes to (config
 * `url.api_navigation.assortment` or `.service`); a blank token leaves the request as it is.
 */
internal fun overrideNavigationHeader(
    request: Request.Builder,
    appConfig: AppConfig,
    tokenSafe: TokenSafe,
    header: String,
    assortment: Pair<TokenSafe.TokenKey, () -> Any>,
    service: Pair<TokenSafe.TokenKey, () -> Any>,
) {
    val url = request.build().url.toString()
    val (key, log) = when {
        appConfig.resolveUrlString("url.api_navigation.assortment", null)?.let(url::startsWith) == true -> assortment
        appConfig.resolveUrlString("url.api_navigation.service", null)?.let(url::startsWith) == true -> service
        else -> return
    }
    val token = tokenSafe.getTokenByKey(key)
    if (token.isNullOrBlank()) return
    Log.debug(log().toString())
    request.header(header, token)
}
