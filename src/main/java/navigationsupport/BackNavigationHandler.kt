package navigationsupport

import skeleton.main.BackLogic
import skeleton.ui.DrawerToggleLogic

/**
 * The toggle in back mode goes back.
 */
class BackNavigationHandler(private val backLogic: BackLogic) : DrawerToggleLogic.Listener {

    override fun onToggleClicked(mode: DrawerToggleLogic.Mode) {
        if (mode == DrawerToggleLogic.Mode.BACK) backLogic.dispatchBack()
    }
}
