package mainlogic

import androidx.fragment.app.Fragment
import skeleton.main.BackStackLogic
import skeleton.ui.AppBarLogic

/**
 * Shows the app bar for a fragment that comes on top and collapses it when one goes.
 */
class AppBarBackStackListener(private val appBarLogic: AppBarLogic) : BackStackLogic.Listener {
    override fun onFragmentAdded(fragment: Fragment?) {
        appBarLogic.show()
    }

    override fun onFragmentRemoved(fragment: Fragment?) {
        appBarLogic.collapse()
    }
}
