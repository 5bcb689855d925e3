package extension.shop

import skeleton.shop.ShopEvents
import skeleton.shop.ShopEvents.PageEvent
import skeleton.shop.ShopProgress

/**
 * Shows the shop progress while a page loads: a started page starts it, a finished one stops it.
 */
class ShopProgressController(private val shopProgress: ShopProgress) : ShopEvents.PageEventListener {

    override fun onPageEvent(url: String, event: PageEvent) {
        when (event) {
            PageEvent.STARTED -> shopProgress.start()
            PageEvent.FINISHED, PageEvent.FINISHED_WITH_ERROR -> shopProgress.stop()
            else -> Unit
        }
    }
}
