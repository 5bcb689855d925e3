/*
 * Tracks the ASSORTMENT screen whenever the selected navigation entry is a CategoryEntry, and
 * ignores every other entry, including null.
 */
package optional.tracking

import skeleton.navigation.CategoryEntry
import skeleton.navigation.NavigationEntry
import skeleton.navigation.NavigationSelection
import skeleton.navigation.NavigationType

/** Navigation Emitter - map menu entry types to screen tracking events
 */
class MapNavigationSelectionToScreenTrackingEvent(private val trackScreenLogic: TrackScreenLogic) :
		NavigationSelection.Listener {


	override fun onEntrySelected(entry: NavigationEntry?, online: Boolean, from: NavigationType) {
		// The online flag and the source type never affect which screen is tracked.
		when (entry) {
			is CategoryEntry -> trackScreenLogic.trackScreen(ASSORTMENT, null)
			else -> Unit
		}
	}


	companion object {
		const val ASSORTMENT = "ASSORTMENT"
	}
}
