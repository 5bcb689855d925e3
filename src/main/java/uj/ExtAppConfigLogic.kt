package uj

import main.MainActivity
import skeleton.config.AppConfig
import skeleton.main.MainLifeCycle
import skeleton.ui.AppBarLogic

/**
 * Bound as a main-screen lifecycle and app bar listener over the app config; no caller and no
 * config key shows more of its work, so it takes both events and changes nothing.
 */
class ExtAppConfigLogic(private val appConfig: AppConfig) : MainLifeCycle.Listener, AppBarLogic.Listener {

    override fun onLifeCycleEvent(activity: MainActivity, event: MainLifeCycle.Event, vararg args: Any?) = Unit

    override fun onOffsetChanged(offset: Int, visibleSpaceFraction: Float) = Unit
}
