package promotrigger

import optional.promo.HandlePromoTriggerEvents
import optional.promo.PromoConfig
import optional.promo.PromoTrigger
import optional.promo.TriggerEvent
import skeleton.shop.ShopEvents

/** A page whose url holds the promo pattern applied its code when it loaded, and not when it failed. */
class PagePromoTrigger(
    eventHandler: HandlePromoTriggerEvents,
    private val promoConfig: PromoConfig,
    coroutineScope: PromoCoroutineScope,
) : PromoTrigger(eventHandler, coroutineScope), ShopEvents.PageEventListener {

    override fun isEnabled() = promoConfig.isEnabled(PromoConfig.PromoTrigger.AppTrigger)

    override fun onPageEvent(url: String, event: ShopEvents.PageEvent) {
        if (!promoConfig.matchesPattern(url)) return
        when (event) {
            ShopEvents.PageEvent.FINISHED -> onTriggerEvent(TriggerEvent(source = "app", success = true))
            ShopEvents.PageEvent.FINISHED_WITH_ERROR -> onTriggerEvent(TriggerEvent(source = "app", success = false))
            else -> {}
        }
    }
}
