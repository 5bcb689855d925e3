package tabs

import app.R
import com.ralnenix.ogkit.navigation.UrlHandler
import com.ralnenix.ogkit.navigation.UrlResult
import extension.shop.ExtShopFragment
import skeleton.di.ComponentPriority

/**
 * Opens web pages that no other handler takes in the shop destination of the current tab.
 */
class BottomNavDeepLinkHandler : UrlHandler {
    override fun handleUrl(parameter: Map<String, String>, url: String, referrer: String?): UrlResult? =
        if (url.startsWith("http://") || url.startsWith("https://")) {
            UrlResult.Tab(R.id.shop, ExtShopFragment.ShopFragmentArgs(url, initialToolbarTitle = null).toBundle(), url)
        } else null

    override fun priority() = ComponentPriority.Value.LAST.value
}
