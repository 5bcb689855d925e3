package actionrule

import skeleton.ogkitcompat.navigation.ActionVisibilityCondition
import skeleton.ui.ToolbarActions

/**
 * The rule of the action itself: an action that is also a visibility condition decides for
 * itself, any other action is visible.
 */
class ActionRule : ActionVisibilityCondition {
    override fun updateVisibility(action: ToolbarActions.Action) {
        (action as? ActionVisibilityCondition)?.updateVisibility(action)
    }

    override fun isVisible(action: ToolbarActions.Action) = (action as? ActionVisibilityCondition)?.isVisible(action) ?: true
}
