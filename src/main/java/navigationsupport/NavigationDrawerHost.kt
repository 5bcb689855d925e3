package navigationsupport

import skeleton.navigation.NavigationDrawerLogic
import skeleton.ui.DrawerToggleLogic

/**
 * The toggle in menu mode opens the drawer.
 */
class NavigationDrawerHost(private val drawerLogic: NavigationDrawerLogic) : DrawerToggleLogic.Listener {

    override fun onToggleClicked(mode: DrawerToggleLogic.Mode) {
        if (mode == DrawerToggleLogic.Mode.MENU) drawerLogic.open()
    }
}
