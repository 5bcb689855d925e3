/*
 * Callback that receives a performance event and its start-or-stop type string.
 */
package optional.monitoring

import performance.PerformanceEvent

interface MonitoringListener {
    fun onEvent(event: PerformanceEvent, type: String)
}
