package pushsupport

import android.app.Activity
import skeleton.config.AppConfig
import skeleton.system.ActivityLifeCycle
import skeleton.system.Notifications
import skeleton.system.Storage

/**
 * While push is a feature, each resumed activity checks whether the system notification setting changed (for
 * example in the system settings that the promotion layer opens); a change is stored with the consent timestamp.
 */
class PushPromotionNotifier(
    private val appConfig: AppConfig,
    private val notifications: Notifications,
    private val storage: Storage,
) : ActivityLifeCycle.Listener {

    override fun onEvent(event: ActivityLifeCycle.Event, activity: Activity, vararg params: Any?) {
        if (event != ActivityLifeCycle.Event.ON_RESUMED || !appConfig.getFeature("push")) return
        val enabled = notifications.areEnabled()
        val known = storage.contains(KEY)
        if (known && storage.getBoolean(KEY, enabled) == enabled) return
        storage.putBoolean(KEY, enabled)
        if (known) storage.savePushConsentDate(System.currentTimeMillis())
    }

    private companion object {
        const val KEY = "optional.push.system_notifications_enabled"
    }
}
