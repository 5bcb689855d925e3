/*
 * Registers the promo feature in Koin as singletons: a dedicated promo coroutine scope, the bridge
 * and page triggers (each also bound as a shop event listener), the event handler and PromoConfig.
 */
package optional.promo

import kotlinx.coroutines.CoroutineScope
import org.koin.dsl.bind
import org.koin.dsl.module
import promotrigger.BridgePromoTrigger
import promotrigger.PagePromoTrigger
import promotrigger.PromoCoroutineScope
import skeleton.main.MainLifeCycle
import skeleton.shop.ShopEvents

val OptPromoCodeModule = module {

    // Registered under its own class, so that other CoroutineScope look-ups keep the app's scope.
    single {
        PromoCoroutineScope(get())
    }

    single<BridgePromoTrigger> {
        BridgePromoTrigger(
            eventHandler = get(),
            promoConfig = get(),
            coroutineScope = get(),
        )
    }.bind<ShopEvents.BridgeEventListener>()

    single<PagePromoTrigger> {
        PagePromoTrigger(
            eventHandler = get(),
            promoConfig = get(),
            coroutineScope = get(),
        )
    }.bind<ShopEvents.PageEventListener>()

    single {
        // Binding this one instance as a MainLifeCycle.Listener means that code resolving
        // HandlePromoTriggerEvents emits into the same flow the lifecycle collector reads.
        HandlePromoTriggerEvents(get())
    }.bind<MainLifeCycle.Listener>()

    single {
        PromoConfig(get())
    }
}
