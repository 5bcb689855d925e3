package mainlogic

import main.MainActivity
import skeleton.log.Log
import skeleton.main.MainLifeCycle

/**
 * Logs each lifecycle event of the main screen.
 */
class MainLifeCycleListener : MainLifeCycle.Listener {
    override fun onLifeCycleEvent(activity: MainActivity, event: MainLifeCycle.Event, vararg args: Any?) {
        Log.debug("main lifecycle %s", event)
    }
}
