package extension.shop

import skeleton.config.AppConfig
import skeleton.config.AppConfigProvider
import skeleton.shop.ShopLogic

/**
 * Tells ShopLogic the start page (`shop.start_page`, plus the patterns of `urls.start_page`) and the
 * cart page (`url.action_basket`) of each new config.
 */
class ShopUrlConfig(private val shopLogic: ShopLogic) : AppConfigProvider.Listener {

    override fun onConfigChanged(config: AppConfig) {
        shopLogic.useStartPageUrl(config.resolveUrlString("shop.start_page"))
        shopLogic.setStartPageUrls(config.getRegExList("urls.start_page", emptyList()))
        shopLogic.setCartUrl(config.resolveUrlString("url.action_basket"))
    }
}
