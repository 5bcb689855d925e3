package mainlogic

import androidx.fragment.app.Fragment
import skeleton.main.BackStackLogic
import skeleton.ui.ToolbarActions

/**
 * Rebuilds the toolbar actions' menu for each fragment that comes on top.
 */
class ToolbarActionsBackStackListener(private val toolbarActions: ToolbarActions) : BackStackLogic.Listener {
    override fun onFragmentAdded(fragment: Fragment?) {
        toolbarActions.rebuildMenu()
    }

    override fun onFragmentRemoved(fragment: Fragment?) {
        toolbarActions.rebuildMenu()
    }
}
