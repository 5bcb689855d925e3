/*
 * Keeps the trigger keys from each config change and reacts to bridge events whose key is listed.
 * A matching event while the promotion is due records the key and the originating page, tracks the
 * potential event, and may request the promotion layer. The request passes this object itself as
 * the trigger that reports its name, source and url.
 */
package pushsupport

import optional.push.PushPromotionFeature
import optional.push.PushPromotionNavigation
import optional.push.PushPromotionTracking
import optional.push.PushPromotionTrackingEvent
import optional.push.PushPromotionTrigger
import optional.push.PushPromotionTriggerConfig
import skeleton.config.AppConfig
import skeleton.config.AppConfigProvider
import skeleton.shop.ShopEvents

/**
 * The bridge events that the config lists under `push.promotion_layer.trigger.events.keys` (for example "wishlist")
 * track that the promotion is due and, while the "events" trigger is on, ask for the promotion layer.
 */
class PushPromotionConfigListener(
    private val feature: PushPromotionFeature,
    private val tracking: PushPromotionTracking,
    private val navigation: PushPromotionNavigation,
    private val triggerConfig: PushPromotionTriggerConfig,
) : ShopEvents.BridgeEventListener, AppConfigProvider.Listener, PushPromotionTrigger {

    /**
     * Empty until the first config arrives, so no bridge event triggers before then.
     */
    private var keys: List<String> = emptyList()
    private var triggerName = ""
    private var triggerUrl = ""

    override fun onConfigChanged(config: AppConfig) {
        // Replaces the whole list on each config change rather than adding to it.
        keys = config.getList(KEYS, emptyList<String>())
    }

    override fun onBridgeEvent(origin: String?, key: String?, value: String?) {
        // A null key, an unlisted key or a promotion that is not due ends here without touching
        // the stored trigger name or url.
        if (key == null || key !in keys || !navigation.shouldShow()) return
        triggerName = key
        triggerUrl = origin.orEmpty()
        // Tracking happens even while the "events" trigger is off; only the request for the layer
        // depends on it.
        tracking(PushPromotionTrackingEvent.PotentialEvent(key))
        if (triggerConfig.isTriggerEnabled(this)) feature.requestPresentation(this)
    }

    override fun getTriggerName() = triggerName

    override fun getTriggerSource() = "events"

    override fun getTriggerUrl() = triggerUrl

    private companion object {
        const val KEYS = "push.promotion_layer.trigger.events.keys"
    }
}
