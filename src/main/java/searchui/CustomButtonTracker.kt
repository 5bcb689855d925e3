package searchui

import extension.search.SearchTracking
import extension.search.SearchTrackingEvent
import extension.search.v2.CustomButtonAction

/**
 * Tracks a tap on the search overlay's custom button as an action bar shortcut.
 */
internal class CustomButtonTracker(private val searchTracking: SearchTracking) : CustomButtonAction.Listener {
    override fun onTriggered() = searchTracking.track(SearchTrackingEvent.SearchShortcutEvent.ActionBarShortcutEvent("custom_button"))
}
