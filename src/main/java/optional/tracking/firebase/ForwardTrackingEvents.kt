/*
 * Listens to OptTracking and settings bridge callbacks and relays them to FirebaseTracking. The
 * start, clear, flush and applyTracking callbacks switch Firebase on or off, then notify every
 * registered FirebaseServiceListener. Plain, structured and label events are logged only while
 * isTrackingEnabled holds. Plain events send their value as a string under "data", structured
 * events send their parameters as a bundle, and labels go through a config lookup.
 */
package optional.tracking.firebase

import android.os.Bundle
import org.koin.core.context.GlobalContext
import extension.shop.HandleSettingsBridgeEvent
import optional.tracking.OptTracking
import skeleton.config.AppConfig
import skeleton.util.Listeners

/**
 * Forwards events from the opttracking layer to Firebase.
 */
class ForwardTrackingEvents(
    private val appConfig: AppConfig,
    private val firebaseTracking: FirebaseTracking
) : OptTracking.Listener, HandleSettingsBridgeEvent.Listener {

    override val name = "firebase"
    val listeners: Listeners<FirebaseServiceListener> by lazy {
        // Listeners come from the Koin global container on first access, so Koin must be started
        // by then. distinctBy with the element itself drops entries that are equal.
        val unique = GlobalContext.get().getAll<FirebaseServiceListener>().distinctBy { it }
        Listeners(ForwardTrackingEvents::class.java, unique.toTypedArray())
    }

    fun add(listener: FirebaseServiceListener) {
        listeners.add(listener)
    }

    fun remove(listener: FirebaseServiceListener) {
        listeners.remove(listener)
    }

    override fun onStarted() {
        firebaseTracking.enable()
        // Firebase is switched before notifying, so listeners that query tracking state see the
        // new value.
        listeners.notifyAll { it.onEnabled() }
    }

    override fun onCleared() {
        firebaseTracking.disable()
        listeners.notifyAll { it.onDisabled() }
    }

    override fun onFlushed() {
        // Unlike onStarted, this re-reads the stored choice instead of forcing tracking on.
        firebaseTracking.applyTrackingState()
        listeners.notifyAll { it.onRefreshed() }
    }

    override fun onEvent(
        event: OptTracking.Event
    ) {
        if (!firebaseTracking.isTrackingEnabled()) return

        val bundle =
            Bundle().apply {
                putString(
                    "data",
                    event.value.toString()
                )
            }

        firebaseTracking.firebaseAnalytics.logEvent(
            event.name,
            bundle
        )
    }

    override fun applyTracking(enable: Boolean) {
        if (enable) {
            firebaseTracking.enable()
            // The opt-in event is logged after enable, so it passes the enabled check; it is still
            // dropped when the config flag is off.
            firebaseTracking.logEvent(Bundle(0), "GLOBAL_COOKIE_OPT_IN")
            listeners.notifyAll { it.onEnabled() }
        } else {
            firebaseTracking.disable()
            listeners.notifyAll { it.onDisabled() }
        }
    }

    override fun onStructuredEvent(event: OptTracking.StructuredEvent) {
        val name = event.name
        val parameters = event.value

        if (firebaseTracking.isTrackingEnabled()) {
            firebaseTracking.firebaseAnalytics.logEvent(
                name,
                androidx.core.os.bundleOf(*parameters.map { it.toPair() }.toTypedArray())
            )
        }
    }

    override fun onLabel(id: String) {
        // Labels are mapped to event names through the app config.
        val name = appConfig.getString("tracking.firebase.$id")
        // For id "x", the key "tracking.firebase.x" is read; a missing or blank mapping sends
        // nothing.
        if (name.isNullOrBlank()) return
        if (firebaseTracking.isTrackingEnabled()) {
            // Label events carry no parameters.
            firebaseTracking.firebaseAnalytics.logEvent(name, null)
        }
    }

    /**
     * Screen notifications produce no Firebase event here.
     */
    override fun onScreen(name: String) {}

    /**
     * Callbacks fired after this class switches Firebase on, off, or back to the stored state.
     */
    interface FirebaseServiceListener {
        fun onEnabled()
        fun onDisabled()
        fun onRefreshed()
    }
}
