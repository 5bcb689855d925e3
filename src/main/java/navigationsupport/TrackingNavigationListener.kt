package navigationsupport

import optional.tracking.OptTracking
import skeleton.navigation.NavigationEntry
import skeleton.navigation.NavigationSelection
import skeleton.navigation.NavigationType
import skeleton.navigation.ServiceEntry

/**
 * Tracks the choice of an entry that opens a page, with its label.
 */
class TrackingNavigationListener(private val tracking: OptTracking) : NavigationSelection.Listener {

    override fun onEntrySelected(entry: NavigationEntry?, selected: Boolean, navigationType: NavigationType) {
        if (entry is ServiceEntry) tracking.dispatchEvent(entry.label.orEmpty(), OptTracking.Event.NAVIGATION_LEAF)
    }
}
