package searchrule

import skeleton.ogkitcompat.navigation.ActionVisibilityCondition
import skeleton.search.SearchOverlay
import skeleton.ui.ToolbarActions

/**
 * The toolbar's actions give way to the search while its overlay shows.
 */
class SearchVisibilityRule : ActionVisibilityCondition, SearchOverlay.SearchStateListener {
    private var searchShown = false

    override fun onShown() {
        searchShown = true
    }

    override fun onHidden() {
        searchShown = false
    }

    override fun updateVisibility(action: ToolbarActions.Action) {}

    override fun isVisible(action: ToolbarActions.Action) = !searchShown
}
