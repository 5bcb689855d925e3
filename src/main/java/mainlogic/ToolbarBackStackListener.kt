package mainlogic

import androidx.fragment.app.Fragment
import skeleton.main.BackStackLogic
import skeleton.ui.ToolbarLogic

/**
 * Updates the toolbar for each fragment that comes on top.
 */
class ToolbarBackStackListener(private val toolbarLogic: ToolbarLogic) : BackStackLogic.Listener {
    override fun onFragmentAdded(fragment: Fragment?) {
        toolbarLogic.update()
    }

    override fun onFragmentRemoved(fragment: Fragment?) {
        toolbarLogic.update()
    }
}
