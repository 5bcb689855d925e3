package mainlogic

import androidx.fragment.app.Fragment
import extension.main.ToolbarContracts
import skeleton.main.BackStackLogic
import skeleton.ui.ToolbarLogic

/**
 * A shop fragment that comes on top starts with the plain toolbar, as its pages set their titles
 * when they load; other fragments keep the title that they set before they started.
 */
class ToolbarBackStackListener(private val toolbarLogic: ToolbarLogic) : BackStackLogic.Listener {
    override fun onFragmentAdded(fragment: Fragment?) {
        if (fragment is ToolbarContracts.ShopFragmentWithToolbar) toolbarLogic.update()
    }

    override fun onFragmentRemoved(fragment: Fragment?) {
        if (fragment is ToolbarContracts.ShopFragmentWithToolbar) toolbarLogic.update()
    }
}
