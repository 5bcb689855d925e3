/*
 * Wraps the FirebaseAnalytics instance and only logs while two switches are on: the config flag
 * "firebase.analytic_events" and the in-memory enabled flag. enable and disable flip that flag and
 * Firebase's collection setting together. applyTrackingState picks one of them from a stored
 * boolean that defaults to false. logEvent and trackScreen silently drop events unless both
 * switches hold, and trackScreen sends SCREEN_VIEW with the screen name plus any extra parameters.
 */
package optional.tracking.firebase

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import androidx.core.os.bundleOf
import com.google.firebase.analytics.FirebaseAnalytics
import optional.tracking.TrackScreenLogic
import skeleton.config.AppConfig
import skeleton.system.Storage

class FirebaseTracking(
    private val appConfig: AppConfig,
    private val context: Context,
    private val storage: Storage
) : TrackScreenLogic.ScreenTracker {
    private companion object {
        const val NOTIFICATIONS_SETTINGS_TAP_EVENT =
            "PUSH_APP_SETTINGS_TAPPED"
        const val SUGGESTIONS_TAPPED = "SUGGESTIONS_TAPPED"
        const val SUGGESTIONS_DISPLAYED = "SUGGESTIONS_DISPLAYED"
    }

    /**
     * Starts false, so nothing is logged until enable runs or applyTrackingState finds true
     * stored.
     */
    private var enabled = false

    /**
     * The Firebase instance is fetched on first use, not at construction.
     */
    @delegate:SuppressLint("MissingPermission")
    val firebaseAnalytics: FirebaseAnalytics by lazy {
        FirebaseAnalytics.getInstance(context)
    }

    fun isTrackingEnabled(): Boolean =
        appConfig.getBoolean("firebase.analytic_events") && enabled

    fun applyTrackingState() =
        if (storage.getBoolean("key_firebase_tracking_state", false))
            enable()
        else
            disable()

    fun disable() {
        // The early return keeps repeated calls from re-sending the collection setting to
        // Firebase.
        if (!enabled)
            return
        enabled = false
        firebaseAnalytics.setAnalyticsCollectionEnabled(false)
    }

    fun enable() {
        if (enabled)
            return
        enabled = true
        firebaseAnalytics.setAnalyticsCollectionEnabled(true)
    }

    fun logEvent(bundle: Bundle?, name: String) {
        if (!isTrackingEnabled())
            return
        firebaseAnalytics.logEvent(name, bundle)
    }

    override fun trackScreen(screenName: String, parameters: Map<String, Any>?) {
        if (!isTrackingEnabled())
            return
        // Extra parameters follow the screen name in bundleOf, so a parameter with the same key
        // overrides it; bundleOf throws for value types a Bundle cannot hold.
        firebaseAnalytics.logEvent(
            FirebaseAnalytics.Event.SCREEN_VIEW,
            bundleOf(
                FirebaseAnalytics.Param.SCREEN_NAME to screenName,
                *(parameters?.map { it.toPair() }?.toTypedArray() ?: emptyArray())
            )
        )
    }
}
