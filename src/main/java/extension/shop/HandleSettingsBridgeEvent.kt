/*
 * Turns "settings" bridge events into tracking opt-in changes for named listeners. The JSON data
 * is parsed into TrackingEnvelope. Each listener's opt-in comes from its matching service entry,
 * or else from the global flag. It is applied and stored only when it differs from the stored
 * state.
 */
package extension.shop

import skeleton.config.AppConfig
import skeleton.shop.ShopEvents
import skeleton.system.Storage
import skeleton.util.Json

class HandleSettingsBridgeEvent(
    private val json: Json,
    private val storage: Storage,
    private val appConfig: AppConfig,
    listeners: List<Listener>,
) : ShopEvents.BridgeEventListener {

    interface Listener {
        val name: String
        fun applyTracking(enabled: Boolean)
    }

    /**
     * Keyed by name, so a listener whose name is already present replaces the earlier one, here
     * and in add.
     */
    private val trackingServiceListeners = listeners.associateBy { it.name }.toMutableMap()

    fun add(listener: Listener) {
        trackingServiceListeners[listener.name] = listener
    }

    fun remove(listener: Listener) {
        trackingServiceListeners.remove(listener.name)
    }

    override fun onBridgeEvent(target: String?, category: String?, data: String?) {
        if ("settings" != category) return
        data ?: return
        val tracking = json.fromJson(data, TrackingEnvelope::class.java).tracking

        // Both flags gate the whole loop; when it is skipped, an event changes neither the
        // listeners nor storage.
        if (appConfig.getFeature("tracking") && !appConfig.getBoolean("tracking.ignore_webbridge")) {
            trackingServiceListeners.values.forEach { listener ->
                val service = tracking.findService(listener.name)
                val proposal = service?.optIn ?: tracking.globalOptIn
                val storedTrackingStateKey = "key_${listener.name}_tracking_state"
                // Unstored state reads as false. With no key, a proposal of false calls nothing,
                // while true calls applyTracking(true) and stores true.
                val currentTrackingState = storage.getBoolean(storedTrackingStateKey, false)
                if (currentTrackingState != proposal) {
                    listener.applyTracking(proposal)
                    storage.putBoolean(storedTrackingStateKey, proposal)
                }
            }
        }
    }

    class TrackingEnvelope(val tracking: Tracking)
    class Tracking(val globalOptIn: Boolean, val services: List<ServiceTracking>?) {
        fun findService(serviceName: String) = services?.find { serviceName == it.name }
    }

    class ServiceTracking(val name: String, var optIn: Boolean)
}
