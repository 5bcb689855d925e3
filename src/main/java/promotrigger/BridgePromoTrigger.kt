package promotrigger

import optional.promo.HandlePromoTriggerEvents
import optional.promo.PromoConfig
import optional.promo.PromoTrigger
import optional.promo.TriggerEvent
import skeleton.shop.ShopEvents

/** The page's "promo" bridge event tells whether its promo code was applied ("true") or not. */
class BridgePromoTrigger(
    eventHandler: HandlePromoTriggerEvents,
    private val promoConfig: PromoConfig,
    coroutineScope: PromoCoroutineScope,
) : PromoTrigger(eventHandler, coroutineScope), ShopEvents.BridgeEventListener {

    override fun isEnabled() = promoConfig.isEnabled(PromoConfig.PromoTrigger.WebbridgeTrigger)

    override fun onBridgeEvent(origin: String?, key: String?, value: String?) {
        if (key == "promo") onTriggerEvent(TriggerEvent(source = "webbridge", success = value.toBoolean()))
    }
}
