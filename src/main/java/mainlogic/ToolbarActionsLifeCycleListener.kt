/*
 * From ON_CREATE to ON_DESTROY, gives the toolbar actions a presentation that inflates menu
 * resources with the main screen's menu inflater, then detaches that same object at the end.
 */
package mainlogic

import android.view.Menu
import main.MainActivity
import skeleton.main.MainLifeCycle
import skeleton.ui.ToolbarActions

/**
 * Lets the toolbar actions inflate their menus with the main screen while it exists.
 */
class ToolbarActionsLifeCycleListener(private val toolbarActions: ToolbarActions) : MainLifeCycle.Listener {

    /**
     * Holds the object given at ON_CREATE so that exactly that one is detached; null outside the
     * screen's life.
     */
    private var presentation: ToolbarActions.Presentation? = null

    override fun onLifeCycleEvent(activity: MainActivity, event: MainLifeCycle.Event, vararg args: Any?) {
        when (event) {
            MainLifeCycle.Event.ON_CREATE -> object : ToolbarActions.Presentation {
                override fun inflate(menuResID: Int, menu: Menu) = activity.menuInflater.inflate(menuResID, menu)

                override fun prepareMenu() = true
            }.let {
                presentation = it
                toolbarActions.setPresentation(it)
            }
            // The presentation captures the activity, so clearing the field and detaching it keeps
            // the destroyed activity from staying reachable.
            MainLifeCycle.Event.ON_DESTROY -> presentation?.let {
                presentation = null
                toolbarActions.detachPresentation(it)
            }
            else -> {}
        }
    }
}
