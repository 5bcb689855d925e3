package uj

import android.content.res.Configuration
import main.MainActivity
import skeleton.main.MainLifeCycle
import skeleton.ui.ErrorLogic

/**
 * The error view shows its image only in portrait, where there is room for it.
 */
class ExtErrorLogic(private val errorLogic: ErrorLogic) : MainLifeCycle.Listener {

    override fun onLifeCycleEvent(activity: MainActivity, event: MainLifeCycle.Event, vararg args: Any?) {
        if (event != MainLifeCycle.Event.ON_CREATE && event != MainLifeCycle.Event.ON_CONFIGURATION_CHANGED) return
        val configuration = args.firstOrNull() as? Configuration ?: activity.resources.configuration
        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) errorLogic.hideImage() else errorLogic.showImage()
    }
}
