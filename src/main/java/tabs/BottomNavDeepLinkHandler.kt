package tabs

import app.R
import com.ralnenix.ogkit.navigation.UrlHandler
import com.ralnenix.ogkit.navigation.UrlResult
import extension.shop.ExtShopFragment
import extension.shop.ShopHeaderFlow
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import skeleton.config.AppConfig
import skeleton.di.ComponentPriority

/**
 * Opens the shop's web pages (the host of config `app.base_url`) that no other handler takes in the
 * shop destination of the current tab, with the shop headers; other hosts go on to later handlers.
 */
class BottomNavDeepLinkHandler(private val appConfig: AppConfig, private val shopHeaderFlow: ShopHeaderFlow) : UrlHandler {
    override fun handleUrl(parameter: Map<String, String>, url: String, referrer: String?): UrlResult? =
        if ((url.startsWith("http://") || url.startsWith("https://")) && url.toHttpUrlOrNull()?.host == appConfig.baseUrl.toHttpUrlOrNull()?.host) {
            UrlResult.Tab(R.id.shop, ExtShopFragment.ShopFragmentArgs(url, initialToolbarTitle = null, headers = shopHeaderFlow.value).toBundle(), url)
        } else null

    override fun priority() = ComponentPriority.Value.LAST.value
}
