package extension.shop

import skeleton.log.Log
import skeleton.shop.ShopEvents
import skeleton.system.Scheduling

/**
 * Hands the web view's page events and the page's bridge calls, which the JavaScript bridge makes
 * off the main thread, to ShopEvents on the main thread.
 */
class ShopScheduling(private val scheduling: Scheduling, private val shopEvents: ShopEvents) {

    fun dispatchBridgeEvent(url: String?, key: String, value: String?) {
        scheduling.postOnMainThread { shopEvents.dispatchBridgeEvent(url, key, value) }
    }

    fun dispatchPageEvent(viewId: String, url: String, screenName: String, event: ShopEvents.PageEvent) {
        Log.debug("page event %s %s in %s (%s)", event, url, viewId, screenName)
        scheduling.postOnMainThread { shopEvents.dispatchPageEvent(url, event) }
    }
}
