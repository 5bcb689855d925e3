package mainlogic

import main.MainActivity
import skeleton.main.FragmentLogic
import skeleton.main.MainLifeCycle

/**
 * Attaches the main screen's fragment manager to the fragment logic while the screen exists.
 */
class FragmentLogicLifeCycleListener(private val fragmentLogic: FragmentLogic) : MainLifeCycle.Listener {
    override fun onLifeCycleEvent(activity: MainActivity, event: MainLifeCycle.Event, vararg args: Any?) {
        when (event) {
            MainLifeCycle.Event.ON_CREATE -> fragmentLogic.attach(activity.supportFragmentManager)
            MainLifeCycle.Event.ON_DESTROY -> fragmentLogic.detach(activity.supportFragmentManager)
            else -> {}
        }
    }
}
