package extension.shop

import skeleton.shop.ShopEvents
import skeleton.shop.ShopEvents.PageEvent
import skeleton.shop.ShopUi
import skeleton.ui.ErrorLogic

/**
 * A page finished with an error hides the shop page behind the server error view; a page that
 * finishes well clears that error and shows the page again.
 */
class ErrorShopBinder(private val errorLogic: ErrorLogic, private val shopUi: ShopUi) : ShopEvents.PageEventListener {

    override fun onPageEvent(url: String, event: PageEvent) {
        when (event) {
            PageEvent.FINISHED_WITH_ERROR -> {
                shopUi.hide()
                errorLogic.setErrorType(ErrorLogic.ErrorType.SERVER_ERROR)
            }
            PageEvent.FINISHED -> {
                if (errorLogic.getErrorType() == ErrorLogic.ErrorType.SERVER_ERROR) errorLogic.clearError()
                shopUi.show()
            }
            else -> Unit
        }
    }
}
