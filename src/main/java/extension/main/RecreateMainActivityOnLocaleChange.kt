package extension.main

import main.MainActivity
import skeleton.main.MainLifeCycle
import skeleton.misc.LocaleChooser
import skeleton.system.ActivityLifeCycle
import skeleton.system.Scheduling

/**
 * Recreates the main activity after a locale change, so it shows the new language when it comes
 * back; the activity in front is recreated by its own locale listener.
 */
class RecreateMainActivityOnLocaleChange(
    private val activityLifeCycle: ActivityLifeCycle,
    private val scheduling: Scheduling,
) : LocaleChooser.Listener, MainLifeCycle.Listener {

    private var mainActivity: MainActivity? = null

    override fun onLifeCycleEvent(activity: MainActivity, event: MainLifeCycle.Event, vararg args: Any?) {
        when (event) {
            MainLifeCycle.Event.ON_CREATE -> mainActivity = activity
            MainLifeCycle.Event.ON_DESTROY -> if (mainActivity === activity) mainActivity = null
            else -> Unit
        }
    }

    override fun onLocaleChanged(locale: String) {
        scheduling.postOnMainThread {
            val activity = mainActivity
            if (activity != null && activity !== activityLifeCycle.currentActivity) activity.recreate()
        }
    }
}
