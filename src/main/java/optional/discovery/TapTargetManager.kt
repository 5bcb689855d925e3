/*
 * Keeps the one tap target on screen so it can be dismissed later. onShown stores it, isShowing
 * reports it, and dismissCurrent dismisses it, tracks a TapTargetDismissedEvent with its targetId,
 * then forgets it.
 */
package optional.discovery

import discoverytracking.TapTargetDismissedEvent
import optional.discovery.tracking.FeatureDiscoveryTracking

class TapTargetManager(
    private val tracking: FeatureDiscoveryTracking
) {

    interface DismissibleDiscoveryUI {
        fun dismiss()
        val targetId: Int
    }

    private var currentlyShown: DismissibleDiscoveryUI? = null

    val isShowing get() = currentlyShown != null

    /** [ui] is now the shown tap target, which back dismisses. */
    fun onShown(ui: DismissibleDiscoveryUI) {
        // Overwrites any earlier target without dismissing it.
        currentlyShown = ui
    }

    fun dismissCurrent() {
        currentlyShown?.let {
            it.dismiss()
            tracking.trackFeature(TapTargetDismissedEvent(it.targetId))
        }
        // Runs even when nothing is shown, so repeated calls do nothing further.
        currentlyShown = null
    }
}
