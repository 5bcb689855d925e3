package performance

import optional.monitoring.MonitoringEvent
import optional.monitoring.OptMonitoring
import skeleton.config.AppConfig
import skeleton.shop.ShopEvents

/** A shop page that starts loading starts its trace; one that finishes, with or without an error, stops it. */
class MonitoringPageEventListener(private val optMonitoring: OptMonitoring, private val appConfig: AppConfig) :
    ShopEvents.PageEventListener {

    override fun onPageEvent(url: String, event: ShopEvents.PageEvent) {
        val type = when (event) {
            ShopEvents.PageEvent.STARTED -> MonitoringEvent.PERFORMANCE_MONITORING_START
            ShopEvents.PageEvent.FINISHED, ShopEvents.PageEvent.FINISHED_WITH_ERROR -> MonitoringEvent.PERFORMANCE_MONITORING_STOP
            else -> return
        }
        optMonitoring.dispatchEvent(PerformanceEvent(SHOP, SHOP, url, MonitoringEvent.PERFORMANCE_TRACE_NAME), type)
    }

    companion object {
        const val SHOP = "shop"
    }
}
