package optional.monitoring

import appcontext.AppContext
import performance.PerformanceEvent
import scanning.ClassScanner
import skeleton.util.Listeners

class OptMonitoring {
    // Every registered listener, at most one per implementing class
    private val monitoringListeners by lazy {
        // Scanned once, on first dispatch; listeners registered after that are never notified.
        ClassScanner.findAll(MonitoringListener::class.java, AppContext.get().scopeRegistry.rootScope)
            .distinctBy { it::class.java }
            .toTypedArray()
            .let { Listeners(OptMonitoring::class.java, it) }
    }

    /**
     * Every listener gets every event and decides by type what to do.
     */
    fun dispatchEvent(event: PerformanceEvent, type: String) {
        monitoringListeners.notifyAll {
            onEvent(event, type)
        }
    }
}
