package extension.shop

import skeleton.shop.ShopEvents
import skeleton.shop.ShopEvents.PageEvent
import skeleton.shop.ShopLogic

/**
 * Keeps ShopLogic's loaded page in step with the web view: a link or redirect the view leaves to
 * the app is loaded through ShopLogic, a started page becomes the loaded one, and a finished page
 * tells ShopLogic it has loaded.
 */
class ShopLoadHandler(private val shopLogic: ShopLogic) : ShopEvents.PageEventListener {

    override fun onPageEvent(url: String, event: PageEvent) {
        when (event) {
            PageEvent.FORWARD, PageEvent.REDIRECT -> shopLogic.loadUrl(url)
            PageEvent.STARTED -> shopLogic.updateLoadedUrl()
            PageEvent.FINISHED -> shopLogic.onLoadedPageChanged(url)
            else -> Unit
        }
    }
}
