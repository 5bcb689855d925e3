/*
 * String constants for performance monitoring: the start and stop event types, trace attribute
 * names for page kinds, and a trace name.
 */
package optional.monitoring

interface MonitoringEvent {
    companion object {
        const val PERFORMANCE_MONITORING_START = "PERFORMANCE_MONITORING_START"
        const val PERFORMANCE_MONITORING_STOP = "PERFORMANCE_MONITORING_STOP"
        const val PERFORMANCE_MONITORING_ATTRIBUTE_PRODUCT_LIST = "product_list"
        const val PERFORMANCE_MONITORING_ATTRIBUTE_PDP = "product_detail"
        const val PERFORMANCE_TRACE_NAME = "webview"
    }
}
