package uj

import main.MainActivity
import skeleton.main.MainLifeCycle
import skeleton.ui.ErrorLogic

/**
 * An error belongs to the main screen that showed it: it is cleared when that screen is destroyed.
 */
class ExtErrorListenerLogic(private val errorLogic: ErrorLogic) : MainLifeCycle.Listener {

    override fun onLifeCycleEvent(activity: MainActivity, event: MainLifeCycle.Event, vararg args: Any?) {
        if (event == MainLifeCycle.Event.ON_DESTROY) errorLogic.clearError()
    }
}
