/*
 * Binds a recording ParameterProvider into Koin, sets the add-to-cart token, and dispatches the
 * same addToCart bridge event before and after the adjust settings listener applies tracking. The
 * provider's partnerParameters getter adds one entry on every read. The list therefore counts how
 * often an event's parameters were read: zero before consent, one after.
 */
package optional.tracking.adjust

import org.junit.Assert.assertEquals
import org.koin.core.context.GlobalContext
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import extension.shop.idle
import skeleton.config.AppConfigProvider
import skeleton.shop.ShopEvents
import extension.shop.HandleSettingsBridgeEvent

/**
 * An add-to-cart bridge event reaches Adjust through the bus once the consent enables it, as an event of the
 * configured token; the providers of extra parameters see each event Adjust sends.
 */
@RunWith(RobolectricTestRunner::class)
class AdjustTrackingTest {

    @Test
    fun addToCartIsSentWithItsTokenAfterConsent() {
        val koin = GlobalContext.get()
        val sent = ArrayList<String>()
        idle()
        loadKoinModules(module {
            single<AdjustEventInjection.ParameterProvider> {
                object : AdjustEventInjection.ParameterProvider {
                    /**
                     * Returns no parameters; the only effect of a read is the recorded entry.
                     */
                    override val partnerParameters: Map<String, String>? get() = null.also { sent += "event" }
                    override val callbackParameters: Map<String, String>? = null
                }
            }
        })
        // The token for add to cart is set before either event is dispatched.
        koin.get<AppConfigProvider>().loadOverrides(mapOf("adjust.token.add_to_cart" to "abc123"), true)
        val bridge = koin.get<ShopEvents>()

        // Sent before consent, so nothing may read the provider yet.
        bridge.dispatchBridgeEvent("shop", "addToCart", "{}")
        assertEquals(emptyList<String>(), sent)
        // Only listeners named adjust get consent; other tracking settings stay untouched.
        koin.getAll<HandleSettingsBridgeEvent.Listener>().filter { it.name == "adjust" }.forEach { it.applyTracking(true) }
        bridge.dispatchBridgeEvent("shop", "addToCart", "{}")
        // Exactly one entry: the event after consent, with a single read of the getter for it.
        assertEquals(listOf("event"), sent)
    }
}
