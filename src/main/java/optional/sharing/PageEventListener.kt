package optional.sharing

import skeleton.shop.ShopEvents

/** A new page starts without sharing data; the page sends its own with the "sharing" bridge event. */
class PageEventListener(private val sharingLogic: OptSharingLogic) : ShopEvents.PageEventListener {

    override fun onPageEvent(url: String, event: ShopEvents.PageEvent) {
        if (event == ShopEvents.PageEvent.STARTED) sharingLogic.clearSharingData()
    }
}
