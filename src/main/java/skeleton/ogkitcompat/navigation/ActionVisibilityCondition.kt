/*
 * Declares a contract for updating and checking whether a toolbar action is visible.
 */
package skeleton.ogkitcompat.navigation

import skeleton.ui.ToolbarActions

interface ActionVisibilityCondition {
    fun updateVisibility(action: ToolbarActions.Action)

    fun isVisible(action: ToolbarActions.Action): Boolean
}
