/*
 * Closes the navigation drawer whenever a navigation entry is chosen.
 */
package navigationsupport

import skeleton.navigation.NavigationDrawerLogic
import skeleton.navigation.NavigationEntry
import skeleton.navigation.NavigationSelection
import skeleton.navigation.NavigationType

/**
 * Closes the drawer once an entry is chosen.
 */
class NavigationSelectionBinder(private val drawerLogic: NavigationDrawerLogic) : NavigationSelection.Listener {

    /**
     * Closes for any entry, a null one too, whatever the selected flag or navigation type.
     */
    override fun onEntrySelected(entry: NavigationEntry?, selected: Boolean, navigationType: NavigationType) =
        drawerLogic.close()
}
