package tabs

import app.R
import com.ralnenix.ogkit.navigation.UrlHandler
import com.ralnenix.ogkit.navigation.UrlResult
import extension.shop.ExtShopFragment
import extension.shop.ShopHeaderFlow
import skeleton.di.ComponentPriority

/**
 * Opens web pages that no other handler takes in the shop destination of the current tab, with the
 * shop's headers.
 */
class BottomNavDeepLinkHandler(private val shopHeaderFlow: ShopHeaderFlow) : UrlHandler {
    override fun handleUrl(parameter: Map<String, String>, url: String, referrer: String?): UrlResult? =
        if (url.startsWith("http://") || url.startsWith("https://")) {
            UrlResult.Tab(R.id.shop, ExtShopFragment.ShopFragmentArgs(url, headers = shopHeaderFlow.value, initialToolbarTitle = null).toBundle(), url)
        } else null

    override fun priority() = ComponentPriority.Value.LAST.value
}
