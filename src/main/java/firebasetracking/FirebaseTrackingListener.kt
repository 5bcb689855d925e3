/*
 * Passes each Firebase opt-in event on to performance monitoring: enable, disable, or reapplying
 * its tracking state on refresh.
 */
package firebasetracking

import optional.monitoring.firebase.FirebaseMonitoring
import optional.tracking.firebase.ForwardTrackingEvents

/** Performance monitoring follows the Firebase opt-in. */
class FirebaseTrackingListener(private val firebaseMonitoring: FirebaseMonitoring) : ForwardTrackingEvents.FirebaseServiceListener {

    override fun onEnabled() = firebaseMonitoring.enable()

    override fun onDisabled() = firebaseMonitoring.disable()

    override fun onRefreshed() = firebaseMonitoring.applyTrackingState()
}
