/*
 * Reacts only to STARTED page events and ignores all others. It updates the visibility of toolbar
 * actions that are InboxController instances, passing true as the enabled condition on the start
 * page and false on any other page.
 */
package skeleton.ogkitcompat.inbox

import to.InboxController

import skeleton.shop.ShopEvents
import skeleton.shop.ShopLogic
import skeleton.ui.ToolbarActions

class UpdateInboxActionVisibilityOnPageEvent(
    private val toolbarActions: ToolbarActions,
    private val shopLogic: ShopLogic
) : ShopEvents.PageEventListener {

    override fun onPageEvent(
        pageName: String,
        pageEvent: ShopEvents.PageEvent
    ) {
        when (pageEvent) {
            ShopEvents.PageEvent.STARTED -> {
                if (shopLogic.isStartPage(pageName)) {
                    // The isApplicable filter limits this update to InboxController actions.
                    toolbarActions.updateVisibilityFiltered(byEnabledCondition = true, isApplicable = {
                        it is InboxController
                    })
                } else {
                    toolbarActions.updateVisibilityFiltered(byEnabledCondition = false, isApplicable = {
                        it is InboxController
                    })
                }
            }
            else -> {
                // Do nothing
            }
        }
    }
}
