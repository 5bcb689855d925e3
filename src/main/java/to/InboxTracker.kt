package to

import optional.tracking.OptTracking
import skeleton.navigation.NavigationEntry
import skeleton.navigation.NavigationLogic
import skeleton.navigation.NavigationType

/** Choosing the inbox entry in the navigation is tracked as an INBOX event. */
class InboxTracker(private val tracking: OptTracking) : NavigationLogic.Listener {

    override fun onEntrySelected(entry: NavigationEntry?, selected: Boolean, navigationType: NavigationType) {
        if (selected && entry?.label.equals(INBOX_LABEL, ignoreCase = true)) {
            tracking.dispatchEvent("open_overview", OptTracking.Event.INBOX)
        }
    }

    companion object {
        const val INBOX_LABEL = "inbox"
    }
}
