package tj

import skeleton.misc.LocaleChooser
import skeleton.system.ActivityLifeCycle

/** Recreates the current activity after a change of language, so it shows the new language. */
class ActivityLocaleListener(private val activityLifeCycle: ActivityLifeCycle) : LocaleChooser.Listener {

    override fun onLocaleChanged(locale: String) {
        activityLifeCycle.currentActivity?.recreate()
    }
}
