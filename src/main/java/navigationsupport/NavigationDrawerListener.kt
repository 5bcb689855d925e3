/*
 * Closes the navigation drawer from the callbacks of all three header kinds: legacy, logged-in and
 * logged-out.
 */
package navigationsupport

import skeleton.navigation.LegacyNavigationHeaderLogic
import skeleton.navigation.NavigationDrawerLogic
import skeleton.navigation.NavigationLoggedInHeaderLogic
import skeleton.navigation.NavigationLoggedOutHeaderLogic

/**
 * Closes the drawer when its header leads elsewhere (header, login or logout tapped).
 */
class NavigationDrawerListener(private val drawerLogic: NavigationDrawerLogic) :
    LegacyNavigationHeaderLogic.Listener,
    NavigationLoggedInHeaderLogic.Listener,
    NavigationLoggedOutHeaderLogic.Listener {

    override fun onHeaderClicked() = drawerLogic.close()

    /**
     * Closes the drawer even when no one is logged in; the login state is not checked here.
     */
    override fun onLogoutRequested() = drawerLogic.close()

    override fun onAssortmentLogout() = drawerLogic.close()

    /**
     * Every callback of this class closes the drawer; none of them opens it.
     */
    override fun onLoginClicked() = drawerLogic.close()
}
