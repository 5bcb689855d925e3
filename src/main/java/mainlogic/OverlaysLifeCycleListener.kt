/*
 * Hands the overlays the main screen's main_overlays container at ON_CREATE and takes it back at
 * ON_DESTROY; all other events are ignored.
 */
package mainlogic

import android.view.ViewGroup
import app.R
import main.MainActivity
import skeleton.main.MainLifeCycle
import skeleton.main.Overlays

/**
 * Shows the overlays in the main screen's overlay layer while the screen exists.
 */
class OverlaysLifeCycleListener(private val overlays: Overlays) : MainLifeCycle.Listener {
    override fun onLifeCycleEvent(activity: MainActivity, event: MainLifeCycle.Event, vararg args: Any?) {
        when (event) {
            // MainActivity dispatches ON_CREATE after setContentView and ON_DESTROY before
            // super.onDestroy, so findViewById finds the container both times.
            MainLifeCycle.Event.ON_CREATE -> overlays.attachPresentation(activity.findViewById<ViewGroup>(R.id.main_overlays))
            MainLifeCycle.Event.ON_DESTROY -> overlays.detach(activity.findViewById<ViewGroup>(R.id.main_overlays))
            else -> {}
        }
    }
}
