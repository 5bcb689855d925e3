/*
 * Stops the shop progress indicator when a page load runs past a configurable timeout. The object
 * is its own scheduled Runnable: a STARTED page event arms it, any later page event disarms it,
 * and release disarms it too. The timeout is read from a resource at inject and replaced by config
 * on each change.
 */
package extension.shop

import app.R
import extension.config.ExtAppConfigProvider
import skeleton.config.AppConfig
import skeleton.config.AppConfigProvider
import skeleton.di.Component
import skeleton.shop.ShopEvents
import skeleton.shop.ShopEvents.PageEvent.STARTED
import skeleton.shop.ShopProgress
import skeleton.system.ResourceData
import skeleton.system.Scheduling

@Suppress("unused")
class AutoHideProgressAfterShopPageTimeout(private val resourceData: ResourceData, private val scheduling: Scheduling, private val shopProgress: ShopProgress) :
    Component, AppConfigProvider.Listener, ShopEvents.PageEventListener, Runnable {

    private var timeoutInMillis = 0
    override fun onPageEvent(url: String, event: ShopEvents.PageEvent) {
        // Every page event first cancels the pending stop of the progress indicator, before any
        // timeout is scheduled.
        scheduling.cancel(this)
        if (event == STARTED) {
            // One second is added to the timeout, so a timeout of 15000 stops the progress 16000
            // ms after STARTED unless another page event arrives first.
            scheduling.runDelayed((timeoutInMillis + 1000).toLong(), this)
        }
    }

    override fun inject() {
        timeoutInMillis = resourceData.getDimensionPixelSize(R.dimen.shop_timeout_in_millis)
    }

    override fun onConfigChanged(config: AppConfig) {
        // The resource value is passed as the default, and the double result is truncated toward
        // zero by toInt.
        timeoutInMillis = (config as ExtAppConfigProvider).getDouble(
            "shop.timeout_in_millis",
            resourceData.getDimensionPixelSize(R.dimen.shop_timeout_in_millis).toDouble()
        ).toInt()
    }

    override fun release() {
        // Cancels the pending stop on release.
        scheduling.cancel(this)
    }

    override fun run() {
        shopProgress.stop()
    }

    companion object {
        private const val DEFAULT_TIMEOUT_MILLIS = 1000
    }
}
