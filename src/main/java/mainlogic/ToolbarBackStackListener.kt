package mainlogic

import androidx.fragment.app.Fragment
import skeleton.main.BackStackLogic
import skeleton.ui.ToolbarLogic

/**
 * Tells the toolbar's listeners of each fragment that comes on top or goes; the title stays, as
 * the fragments set theirs before they start.
 */
class ToolbarBackStackListener(private val toolbarLogic: ToolbarLogic) : BackStackLogic.Listener {
    override fun onFragmentAdded(fragment: Fragment?) {
        toolbarLogic.refresh()
    }

    override fun onFragmentRemoved(fragment: Fragment?) {
        toolbarLogic.refresh()
    }
}
