/*
 * Ties the back action to the navigation drawer.
 */
package navigationsupport

import skeleton.main.BackLogic
import skeleton.navigation.NavigationDrawerLogic

/**
 * Back closes the open drawer.
 */
class NavigationDrawerBinder(private val drawerLogic: NavigationDrawerLogic) : BackLogic.Handler {

    /**
     * Claims back only while the drawer is open.
     */
    override fun handles() = drawerLogic.isOpen

    override fun onBack() = drawerLogic.close()
}
