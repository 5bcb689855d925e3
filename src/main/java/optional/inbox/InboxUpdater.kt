/*
 * Listens for start-page changes, finished page loads, URL resets, inbox overview URLs and the
 * resume of MainActivity, and turns each of these into a single updateInbox call. updateInbox is
 * the shared gate: it checks the inbox feature flag and then tells every registered Listener that
 * the inbox was updated.
 */
package optional.inbox

import android.app.Activity
import main.MainActivity
import com.ralnenix.ogkit.navigation.UrlHandler
import com.ralnenix.ogkit.navigation.UrlResult
import skeleton.config.AppConfig
import skeleton.log.Log
import skeleton.shop.ShopLogic
import skeleton.system.ActivityLifeCycle
import skeleton.util.ListenerContainer
import skeleton.util.Listeners
import skeleton.util.getAllLazyListeners

/**
 * Updates inbox.
 */
class InboxUpdater(private val appConfig: AppConfig) : ListenerContainer<InboxUpdater.Listener>, ShopLogic.Listener, ActivityLifeCycle.Listener, UrlHandler {

    interface Listener {
        fun onInboxUpdated()
    }

    override val listeners: Listeners<Listener> by getAllLazyListeners()

    override fun onStartPageChanged(url: String) {
        updateInbox()
    }

    override fun onLoaded(url: String) {
        updateInbox()
    }

    override fun onLoadedUrlChanged(url: String) {}

    override fun handleUrl(params: Map<String, String>, url: String, referrer: String?): UrlResult? {
        // The match ignores case and checks only the prefix, so URLs with extra path segments or
        // query parameters also trigger an update.
        if (url.startsWith("app://inbox/overview", true)) {
            updateInbox()
        }
        // The URL is only observed: a null result is returned whether or not it matched.
        return null
    }

    override fun priority() = 0

    override fun isExclusive() = false

    override fun onUrlReset(url: String) {
        updateInbox()
    }

    override fun onEvent(event: ActivityLifeCycle.Event?, activity: Activity?, vararg objects: Any?) {
        // Lifecycle events from any other activity are ignored.
        if (activity !is MainActivity) return
        if (event == ActivityLifeCycle.Event.ON_RESUMED) {
            updateInbox()
        }
    }

    fun updateInbox() {
        // Every trigger above passes through this check, so when "feature.inbox" is false,
        // listeners never hear of any update.
        if (!appConfig.getBoolean("feature.inbox")) return
        Log.d(null, "Updating inbox...")
        listeners.notifyAll { it.onInboxUpdated() }
    }

}
