/*
 * Checks that a shop page's start and finish reach a MonitoringListener added to the Koin graph.
 * The test registers a recording listener, enables FirebaseMonitoring, and sends a STARTED event
 * and then a FINISHED event to every ShopEvents.PageEventListener in the graph. Each recorded
 * entry is the event type followed by the page URL, so the assertion fixes the order and allows
 * exactly one entry per page event.
 */
package optional.monitoring

import optional.monitoring.firebase.FirebaseMonitoring
import org.koin.core.context.GlobalContext
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import com.google.firebase.provider.FirebaseInitProvider
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import performance.PerformanceEvent
import skeleton.shop.ShopEvents

/** A shop page's start and finish reach the monitoring listeners, Firebase Performance's among them. */
@RunWith(RobolectricTestRunner::class)
class OptMonitoringTest {

    @Test
    fun pageStartAndFinishOpenAndCloseATrace() {
        // Robolectric starts no content provider by itself; the manifest's Firebase init provider runs here.
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "app.shop.firebaseinitprovider")
        val koin = GlobalContext.get()
        val seen = ArrayList<String>()
        // Loaded before enable() and before the page events, so the recording listener is in the
        // graph when they are dispatched.
        loadKoinModules(module {
            single<MonitoringListener> {
                object : MonitoringListener {
                    override fun onEvent(event: PerformanceEvent, type: String) { seen += "$type ${event.url}" }
                }
            }
        })
        koin.get<FirebaseMonitoring>().enable()
        // Every page listener in the graph gets both events; a second listener that reports to
        // monitoring would add entries and break the expected two.
        val pages = koin.getAll<ShopEvents.PageEventListener>()

        pages.forEach { it.onPageEvent("http://localhost:8091/shop/", ShopEvents.PageEvent.STARTED) }
        pages.forEach { it.onPageEvent("http://localhost:8091/shop/", ShopEvents.PageEvent.FINISHED) }

        assertEquals(
            listOf("PERFORMANCE_MONITORING_START http://localhost:8091/shop/", "PERFORMANCE_MONITORING_STOP http://localhost:8091/shop/"),
            seen,
        )
    }
}
