/*
 * Binds the abstract auto-suggest search view to its collaborators, which are resolved lazily
 * through lazyGet instead of being passed to the constructor. The overlay and the suggestion logic
 * are read through coordinator objects on every access, so the base class always sees whatever
 * those coordinators currently hold.
 */
package extension.search

import android.content.Context
import android.util.AttributeSet

import coordinator.SearchOverlayCoordinator
import coordinator.SearchSuggestionCoordinator

import skeleton.di.lazyGet
import skeleton.search.AbstractAutoSuggestSearchView
import skeleton.search.SearchLogic
import skeleton.search.SearchOverlay
import skeleton.search.SearchSuggestionLogic
import skeleton.ui.ToolbarActions

class ExtAutoSuggestSearchView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null
) : AbstractAutoSuggestSearchView(context, attrs) {

    private val searchOverlayVersion by lazyGet<SearchOverlayCoordinator>()
    override val searchOverlay: SearchOverlay
            get() = searchOverlayVersion.overlay

    private val searchSuggestionVersion by lazyGet<SearchSuggestionCoordinator>()
    override val searchSuggestionLogic: SearchSuggestionLogic
            get() = searchSuggestionVersion.suggestionLogic

    override val searchLogic by lazyGet<SearchLogic>()

    override val toolbarActions by lazyGet<ToolbarActions>()

}
