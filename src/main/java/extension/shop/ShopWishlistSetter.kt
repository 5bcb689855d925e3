package extension.shop

import skeleton.config.AppConfig
import skeleton.config.AppConfigProvider
import skeleton.shop.ShopLogic

/**
 * Tells ShopLogic the wishlist page (`url.action_favorites`) of each new config.
 */
class ShopWishlistSetter(private val shopLogic: ShopLogic) : AppConfigProvider.Listener {

    override fun onConfigChanged(config: AppConfig) {
        shopLogic.setWishlistUrl(config.resolveUrlString("url.action_favorites"))
    }
}
