package navigationsupport

import androidx.fragment.app.Fragment
import skeleton.main.BackStackLogic
import skeleton.navigation.ExtAssortmentNavigationToolbarLogic
import skeleton.navigation.NavigationLevelMainFragment
import skeleton.ui.ToolbarLogic

/**
 * Shows the title of a navigation level in the toolbar when its fragment is added.
 */
class NavigationToolbarLogic(
    private val toolbarLogic: ToolbarLogic,
    private val assortmentToolbarLogic: ExtAssortmentNavigationToolbarLogic,
) : BackStackLogic.Listener {

    override fun onFragmentAdded(fragment: Fragment) {
        if (fragment !is NavigationLevelMainFragment) return
        toolbarLogic.setTitle(fragment.title)
        assortmentToolbarLogic.setTitle(fragment.title)
    }

    override fun onFragmentRemoved(fragment: Fragment) = Unit
}
