package uj

import com.ralnenix.ogkit.navigation.UrlHandler
import com.ralnenix.ogkit.navigation.UrlResult
import skeleton.shop.CustomShopHeaders

/**
 * Bound as a URL handler over the shop's custom headers; the code names no URL for it, so it leaves
 * every URL to the other handlers.
 */
class ExtShopHeadersLogic(private val customShopHeaders: CustomShopHeaders) : UrlHandler {
    override fun handleUrl(parameter: Map<String, String>, url: String, referrer: String?): UrlResult? = null
}
