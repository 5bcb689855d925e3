/*
 * Decides which URLs get the search box, combining a feature flag with URL patterns taken from app
 * config. Both start disabled or empty, so every URL returns false until the first
 * onConfigChanged.
 */
package extension.search.searchbox

import extension.config.ExtAppConfigProvider
import skeleton.config.AppConfig
import skeleton.config.AppConfigProvider
import skeleton.shop.ShopLogic
import skeleton.util.RegExList

class SearchBoxPages(
    private val shopLogic: ShopLogic
) : AppConfigProvider.Listener {

    private var isSearchBoxEnabled = false
    private var searchBoxUrls = RegExList()

    fun isSearchBoxUrl(url: String?): Boolean {
        return isSearchBoxEnabled && (shopLogic.isStartPage(url) || searchBoxUrls.matches(url))
    }

    override fun onConfigChanged(config: AppConfig) {
        // The config must be an ExtAppConfigProvider, or this cast throws. Each change builds a
        // new pattern list, replacing the old patterns rather than adding to them.
        val appConfig = config as ExtAppConfigProvider
        isSearchBoxEnabled = appConfig.getBoolean("feature.search_box")
        searchBoxUrls = RegExList().apply { addPatterns(appConfig.getNonEmptyList("urls.search_box")) }
    }
}
