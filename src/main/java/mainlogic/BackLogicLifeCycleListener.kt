/*
 * On the main screen's creation, registers a back presentation that finishes that activity, and on
 * its destruction withdraws the same object.
 */
package mainlogic

import main.MainActivity
import skeleton.main.BackLogic
import skeleton.main.MainLifeCycle

/**
 * While the main screen exists, a back press that no handler takes closes it.
 */
class BackLogicLifeCycleListener(private val backLogic: BackLogic) : MainLifeCycle.Listener {

    /**
     * Kept so that the exact object given at ON_CREATE can be removed later; null before the first
     * create and after destroy.
     */
    private var presentation: BackLogic.Presentation? = null

    override fun onLifeCycleEvent(activity: MainActivity, event: MainLifeCycle.Event, vararg args: Any?) {
        when (event) {
            MainLifeCycle.Event.ON_CREATE -> BackLogic.Presentation { activity.finish() }.let {
                presentation = it
                backLogic.setPresentation(it)
            }
            // If ON_DESTROY arrives with no earlier ON_CREATE, the field is null and nothing is
            // removed.
            MainLifeCycle.Event.ON_DESTROY -> presentation?.let {
                presentation = null
                backLogic.removePresentation(it)
            }
            else -> {}
        }
    }
}
