package networking

import extension.network.OkHttpCaching
import main.MainActivity
import skeleton.main.MainLifeCycle

/**
 * Writes the HTTP cache out when the main screen stops.
 */
class CacheLifecycleListener(private val cache: OkHttpCaching) : MainLifeCycle.Listener {

    override fun onLifeCycleEvent(activity: MainActivity, event: MainLifeCycle.Event, vararg args: Any?) {
        if (event == MainLifeCycle.Event.ON_STOP) cache.flushCache()
    }
}
