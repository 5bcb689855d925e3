package extension.shop

import skeleton.shop.ShopEvents
import skeleton.shop.ShopEvents.PageEvent
import skeleton.shop.ShopLogic

/**
 * Keeps ShopLogic's loaded page in step with the web view: a started page is the one being loaded,
 * and a finished page tells ShopLogic it has loaded.
 */
class ShopLoadHandler(private val shopLogic: ShopLogic) : ShopEvents.PageEventListener {

    override fun onPageEvent(url: String, event: PageEvent) {
        when (event) {
            PageEvent.STARTED -> shopLogic.loadUrl(url)
            PageEvent.FINISHED -> shopLogic.onLoadedPageChanged(url)
            else -> Unit
        }
    }
}
