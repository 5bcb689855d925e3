/*
 * Tracks the SEARCH screen both when the search opens and when the search box overlay is shown.
 * Submitted queries and hidden overlays are ignored.
 */
package optional.tracking

import extension.search.searchbox.SearchBoxLogic
import skeleton.search.SearchLogic

/** Search Emitter - map search clicks to screen tracking events
 */
class MapSearchClickToScreenTrackingEvent(private val trackScreenLogic: TrackScreenLogic) : SearchLogic.Listener, SearchBoxLogic.Listener {


	override fun onSearchOpened() {
		trackScreenLogic.trackScreen(SEARCH, null)
	}


	override fun onSearch(query: String, type: SearchLogic.SearchType) = Unit

	override fun onOverlayHidden() = Unit

	override fun onOverlayShown() {
		trackScreenLogic.trackScreen(SEARCH, null)
	}


	companion object {
		const val SEARCH = "SEARCH"
	}
}
