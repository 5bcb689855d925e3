package navigation

import skeleton.ogkitcompat.navigation.ActionVisibilityCondition
import skeleton.ui.ToolbarActionVisibilityCondition
import skeleton.ui.ToolbarActions

/**
 * The toolbar's visibility condition made of every rule: an action is visible when every rule lets
 * it be; asked whether it is enabled, each rule first updates its view of the action.
 */
class ActionVisibilityConditions(private val conditions: List<ActionVisibilityCondition>) : ToolbarActionVisibilityCondition {
    override fun isActionVisible(action: ToolbarActions.Action) = conditions.all { it.isVisible(action) }

    override fun isActionEnabled(action: ToolbarActions.Action) = conditions.onEach {
        it.updateVisibility(action)
    }.all { it.isVisible(action) }
}
