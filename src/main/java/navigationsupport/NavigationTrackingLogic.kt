package navigationsupport

import optional.tracking.OptTracking
import skeleton.ui.DrawerToggleLogic

/**
 * Tracks a tap on the toggle with its mode.
 */
class NavigationTrackingLogic(private val tracking: OptTracking) : DrawerToggleLogic.Listener {

    override fun onToggleClicked(mode: DrawerToggleLogic.Mode) =
        tracking.dispatchEvent(mode.name, OptTracking.Event.APP_BAR)
}
