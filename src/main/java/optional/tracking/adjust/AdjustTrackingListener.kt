package optional.tracking.adjust

import extension.shop.HandleSettingsBridgeEvent
import optional.tracking.OptTracking
import skeleton.system.Storage

/**
 * Joins Adjust to the tracking bus: events by their tokens, the install referrer (a label), and the consent from
 * the settings bridge ("adjust"), which enables or disables tracking and third-party sharing.
 */
internal class AdjustTrackingListener(private val adjustTracking: AdjustTracking, private val storage: Storage) :
    OptTracking.Listener, HandleSettingsBridgeEvent.Listener {

    override val name = "adjust"

    override fun applyTracking(enabled: Boolean) {
        if (enabled) adjustTracking.enable() else adjustTracking.disable()
        adjustTracking.setThirdPartySharing(enabled)
    }

    override fun onEvent(event: OptTracking.Event) = adjustTracking.trackEvent(event)

    override fun onLabel(value: String) = adjustTracking.sendReferrer(value)

    override fun onStarted() = adjustTracking.enable()

    override fun onCleared() = adjustTracking.disable()

    override fun onFlushed() = applyTracking(storage.getBoolean("key_adjust_tracking_state", false))

    override fun onScreen(screen: String) = Unit

    override fun onStructuredEvent(value: OptTracking.StructuredEvent) = Unit
}
