package uj

import skeleton.shop.ShopProgress
import skeleton.ui.ErrorLogic

/**
 * The shop's progress indicator stops while an error is shown and starts again on retry.
 */
class ExtShopProgressLogic(private val shopProgress: ShopProgress) : ErrorLogic.Listener {

    override fun onRetryRequested() {
        shopProgress.start()
    }

    override fun onErrorSet() {
        shopProgress.stop()
    }

    override fun onErrorCleared() = Unit
}
