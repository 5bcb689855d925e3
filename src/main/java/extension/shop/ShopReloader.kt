package extension.shop

import skeleton.shop.ShopLogic
import skeleton.ui.ErrorLogic

/**
 * The error view's retry reloads the shop page.
 */
class ShopReloader(private val shopLogic: ShopLogic) : ErrorLogic.Listener {

    override fun onRetryRequested() {
        shopLogic.reload()
    }

    override fun onErrorSet() = Unit

    override fun onErrorCleared() = Unit
}
