package navigationsupport

import skeleton.navigation.NavigationDrawerLogic
import skeleton.system.Keyboard

/**
 * Hides the keyboard when the drawer opens.
 */
class NavigationKeyboardLogic(private val keyboard: Keyboard) : NavigationDrawerLogic.Listener {

    override fun onOpened() = keyboard.hide()

    override fun onClosed() = Unit
}
