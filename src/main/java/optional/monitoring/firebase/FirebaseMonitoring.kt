/*
 * Turns start and stop performance events into Firebase Performance traces while collection is
 * enabled. applyTrackingState reads a stored flag and calls enable or disable, which set both the
 * SDK's collection setting and a local flag; until enable runs, onEvent ignores everything. A
 * start event creates and starts a trace, tags it by page kind and URL, and stores it under a key
 * built from screen, type and URL. The matching stop event stops the trace and removes it.
 */
package optional.monitoring.firebase

import com.google.firebase.perf.FirebasePerformance
import com.google.firebase.perf.metrics.Trace
import optional.monitoring.MonitoringEvent.Companion.PERFORMANCE_MONITORING_ATTRIBUTE_PDP
import optional.monitoring.MonitoringEvent.Companion.PERFORMANCE_MONITORING_ATTRIBUTE_PRODUCT_LIST
import optional.monitoring.MonitoringEvent.Companion.PERFORMANCE_MONITORING_START
import optional.monitoring.MonitoringEvent.Companion.PERFORMANCE_MONITORING_STOP
import optional.monitoring.MonitoringListener
import performance.PerformanceEvent
import skeleton.config.AppConfig
import skeleton.system.Storage
import tracing.TraceKeys

class FirebaseMonitoring(
    private val appConfig: AppConfig,
    private val storage: Storage,
) : MonitoringListener {

    private val _firebaseMonitoring by lazy { FirebasePerformance.getInstance() }
    /**
     * Open traces keyed by buildTraceKey; an entry exists only between a start and its stop.
     */
    private val traces = mutableMapOf<String, Trace>()
    /**
     * This starts false, so no trace is recorded before enable runs.
     */
    private var enabled = false

    fun applyTrackingState() {
        // A missing stored value counts as off.
        val active = storage.getBoolean("key_firebase_tracking_state", false)
        if (active) enable() else disable()
    }

    fun disable() {
        _firebaseMonitoring.setPerformanceCollectionEnabled(false)
        kotlin.run {
            if (!enabled) return@run
            enabled = false
        }
    }

    fun enable() {
        _firebaseMonitoring.setPerformanceCollectionEnabled(true)
        kotlin.run {
            if (enabled) return@run
            enabled = true
        }
    }

    override fun onEvent(event: PerformanceEvent, type: String) {
        if (enabled.not()) return

        // Events missing any of type, screen, url or name are dropped, and whitespace-only values
        // count as missing.
        val hasAllData = !event.type.isBlank() and
                !event.screen.isBlank() and
                !event.url.isBlank() and
                !event.name.isBlank()

        if (hasAllData.not()) return

        val traceKey = buildTraceKey(event)

        if (type == PERFORMANCE_MONITORING_START) {
            // A repeated start for a key that is still open is ignored, so the first trace's start
            // time is kept.
            if (traces.containsKey(buildTraceKey(event))) return

            val eventType = event.type
            val url = event.url

            traces[traceKey] = _firebaseMonitoring
                .newTrace(event.name)
                .also { trace ->
                    trace.start()

                    val baseUrl = appConfig.resolveUrlString("app.base_url")
                    val productDetailPattren =
                        appConfig.getRegEx("url.productDetailPatern")

                    // Order matters here: a product-detail URL wins even on a shop event. A shop
                    // event for the base URL, with or without a trailing slash, falls to else and
                    // gets the attribute shop=shop.
                    when {
                        productDetailPattren.matcher(url).matches() -> {
                            trace.putAttribute(
                                PERFORMANCE_MONITORING_ATTRIBUTE_PDP,
                                PERFORMANCE_MONITORING_ATTRIBUTE_PDP
                            )
                        }
                        eventType == "shop" && baseUrl != url && "$baseUrl/" != url && !appConfig
                            .getRegExList(
                                "url.productListingExclusions",
                                emptyList()
                            )
                            .matches(url) -> {
                            trace.putAttribute(
                                PERFORMANCE_MONITORING_ATTRIBUTE_PRODUCT_LIST,
                                PERFORMANCE_MONITORING_ATTRIBUTE_PRODUCT_LIST
                            )
                        }
                        else -> trace.putAttribute(eventType, eventType)
                    }
                    trace.putAttribute("url", url)
                }
        } else if (type == PERFORMANCE_MONITORING_STOP) {
            // A stop with no matching open start is ignored.
            val trace = traces[traceKey] ?: return
            trace.stop()
            traces.remove(traceKey)
        }
    }

    companion object {
        private fun buildTraceKey(event: PerformanceEvent) =
            TraceKeys.join(event.screen, event.type, event.url)
    }
}
