/*
 * Forwards each performance event and its type to every MonitoringListener registered in Koin.
 */
package optional.monitoring

import org.koin.core.context.GlobalContext
import performance.PerformanceEvent
import skeleton.util.Listeners

class OptMonitoring {
    // Every registered listener, at most one per implementing class
    private val monitoringListeners by lazy {
        // This is resolved on the first dispatchEvent call, so Koin must be started by then, and
        // listeners bound afterwards are never seen.
        GlobalContext.get().getAll<MonitoringListener>()
            .distinctBy { it::class.java }
            .toTypedArray()
            .let { Listeners(OptMonitoring::class.java, it) }
    }

    fun dispatchEvent(event: PerformanceEvent, type: String) {
        monitoringListeners.notifyAll {
            it.onEvent(event, type)
        }
    }
}
