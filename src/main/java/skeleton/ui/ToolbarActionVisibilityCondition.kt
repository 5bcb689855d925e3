/*
 * Decides, for each toolbar action, whether it is shown and whether it is enabled.
 */
package skeleton.ui

interface ToolbarActionVisibilityCondition {
    fun isActionVisible(action: ToolbarActions.Action): Boolean
    fun isActionEnabled(action: ToolbarActions.Action): Boolean
}
