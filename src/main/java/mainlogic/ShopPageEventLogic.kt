package mainlogic

import kotlinx.coroutines.flow.StateFlow
import skeleton.Priority
import skeleton.main.BackStackLogic
import skeleton.main.FragmentLogic
import skeleton.ogkitcompat.config.LegacyRemoteConfig
import skeleton.shop.ShopEvents
import skeleton.ui.ToolbarLogic

/**
 * Updates the toolbar when a shop page on top has finished loading, before the shop sets the page's title.
 */
@Priority(Priority.Value.EARLY)
class ShopPageEventLogic(
    private val fragmentLogic: FragmentLogic,
    private val toolbarLogic: ToolbarLogic,
    private val backStackLogic: BackStackLogic,
    private val lastValue: StateFlow<LegacyRemoteConfig>,
) : ShopEvents.PageEventListener {
    override fun onPageEvent(url: String, event: ShopEvents.PageEvent) {
        if (event == ShopEvents.PageEvent.FINISHED && fragmentLogic.findTopFragment() != null) {
            toolbarLogic.update()
        }
    }

    override fun onPageEventDetails(url: String, currentLoaded: String, current_failing: String, event: ShopEvents.PageEvent) {}
}
