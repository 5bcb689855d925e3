/*
 * Koin wiring for performance monitoring. MonitoringPageEventListener is registered as a page
 * event listener and gets the OptMonitoring singleton. FirebaseMonitoring is a monitoring listener
 * and is shared with FirebaseTrackingListener.
 */
package optional.monitoring

import firebasetracking.FirebaseTrackingListener
import optional.monitoring.firebase.FirebaseMonitoring
import optional.tracking.firebase.ForwardTrackingEvents
import org.koin.dsl.bind
import org.koin.dsl.module
import performance.MonitoringPageEventListener
import skeleton.shop.ShopEvents

val OptMonitoringModule = module {
    single { OptMonitoring() }

    single {
        MonitoringPageEventListener(
            optMonitoring = get(),
            appConfig = get(),
        )
    } bind ShopEvents.PageEventListener::class

    single {
        FirebaseMonitoring(
            appConfig = get(),
            storage = get(),
        )
    } bind MonitoringListener::class

    single {
        FirebaseTrackingListener(
            firebaseMonitoring = get(),
        )
    } bind ForwardTrackingEvents.FirebaseServiceListener::class
}
