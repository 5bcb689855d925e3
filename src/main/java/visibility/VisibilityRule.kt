package visibility

import skeleton.ogkitcompat.navigation.ActionVisibilityCondition
import skeleton.ui.ToolbarActions

/**
 * The default rule: it lets every action be visible, so the other rules decide.
 */
class VisibilityRule : ActionVisibilityCondition {
    override fun updateVisibility(action: ToolbarActions.Action) {}

    override fun isVisible(action: ToolbarActions.Action) = true
}
