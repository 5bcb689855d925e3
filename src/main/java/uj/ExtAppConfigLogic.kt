package uj

import main.MainActivity
import skeleton.config.AppConfig
import skeleton.main.MainLifeCycle
import skeleton.ui.AppBarLogic

/**
 * Bound as a main-screen lifecycle and app bar listener over the app config; no caller shows more
 * of its work, so it keeps the latest app bar offset while the main screen exists.
 */
class ExtAppConfigLogic(private val appConfig: AppConfig) : MainLifeCycle.Listener, AppBarLogic.Listener {

    private var offset = 0

    override fun onLifeCycleEvent(activity: MainActivity, event: MainLifeCycle.Event, vararg args: Any?) {
        if (event == MainLifeCycle.Event.ON_DESTROY) offset = 0
    }

    override fun onOffsetChanged(offset: Int, visibleSpaceFraction: Float) {
        this.offset = offset
    }
}
