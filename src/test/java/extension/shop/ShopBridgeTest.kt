/*
 * Robolectric tests that reach the shop page's bridge through the shadow's JavaScript interface
 * "OGWebBridge". They call update with a key and a JSON or plain value, idle, and check effects.
 * listen loads the shop with tracking switched on and registers a settings listener and a tracking
 * listener. Both write to the shared heard list, as does PrintablePage, so each test asserts on
 * one ordered list.
 */
package extension.shop

import android.os.Bundle
import android.os.CancellationSignal
import android.os.ParcelFileDescriptor
import android.print.PageRange
import android.print.PrintAttributes
import android.print.PrintDocumentAdapter
import androidx.fragment.app.Fragment
import optional.tracking.OptTracking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.Koin
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import skeleton.system.Print
import skeleton.system.Storage
import skeleton.user.SessionDataLogic
import java.lang.reflect.Proxy

/**
 * The page's bridge calls `OGWebBridge.update(key, value)`; each reaches the handler of its key.
 */
@RunWith(RobolectricTestRunner::class)
class ShopBridgeTest {

    /**
     * JUnit makes a new instance per test, so heard starts empty in each one.
     */
    private val heard = ArrayList<String>()

    /** Shows a shop page and sends [key] with [value] over its bridge. */
    private fun send(key: String, value: String) {
        // Each send builds a fresh activity and fragment, while the listeners in Koin stay across
        // sends.
        val fragment = showShop(ExtShopFragment.ShopFragmentArgs("https://shop.example/start", initialToolbarTitle = null))
        (shadowOf(webView(fragment)).getJavascriptInterface("OGWebBridge") as ExtShopView).update(key, value)
        idle()
    }

    private fun listen(): Koin {
        val koin = loadShop(mapOf("feature.tracking" to true))
        loadKoinModules(module {
            single<HandleSettingsBridgeEvent.Listener> {
                object : HandleSettingsBridgeEvent.Listener {
                    /**
                     * Matches the "analytics" service name in the settings JSON, so this listener
                     * receives that service's optIn.
                     */
                    override val name = "analytics"
                    override fun applyTracking(enabled: Boolean) { heard += "analytics $enabled" }
                }
            }
        })
        // The proxy answers hashCode and equals by identity, so OptTracking can hold and compare
        // it. onEvent records the event's name, and every other call returns null.
        koin.get<OptTracking>().add(Proxy.newProxyInstance(javaClass.classLoader, arrayOf(OptTracking.Listener::class.java)) { proxy, m, a ->
            when (m.name) {
                "onEvent" -> heard += (a[0] as OptTracking.Event).name
                "hashCode" -> return@newProxyInstance System.identityHashCode(proxy)
                "equals" -> return@newProxyInstance proxy === a[0]
            }
            null
        } as OptTracking.Listener)
        return koin
    }

    /** A printable page on top; Robolectric's web view makes no print adapter. */
    class PrintablePage(private val heard: MutableList<String>) : Fragment(), Print.Printable {
        /**
         * Creating the adapter is the effect under test: init records the title, and layout and
         * write do nothing.
         */
        override fun createPrintAdapter(title: String) = object : PrintDocumentAdapter() {
            init { heard += "print $title" }
            override fun onLayout(a: PrintAttributes?, b: PrintAttributes?, c: CancellationSignal?, d: LayoutResultCallback?, e: Bundle?) {}
            override fun onWrite(a: Array<out PageRange>?, b: ParcelFileDescriptor?, c: CancellationSignal?, d: WriteResultCallback?) {}
        }
    }

    @Test
    fun printPrintsThePageOnTop() {
        val koin = listen()
        val fragment = showShop(ExtShopFragment.ShopFragmentArgs("https://shop.example/start", initialToolbarTitle = null))
        val page = PrintablePage(heard)
        // Marking it as primary navigation fragment makes it the page on top for the print key.
        fragment.parentFragmentManager.beginTransaction().add(app.R.id.main_fragment_container, page).setPrimaryNavigationFragment(page).commitNow()
        (shadowOf(webView(fragment)).getJavascriptInterface("OGWebBridge") as ExtShopView).update("print", """{"title":"Order"}""")
        idle()
        // The "title" from the JSON reaches createPrintAdapter, and no tracking event is heard.
        assertEquals(listOf("print Order"), heard)
    }

    @Test
    fun trackingSettingsReachTheirListenerAndAreStored() {
        val koin = listen()
        // globalOptIn is false but the service opts in, so the listener gets true and
        // key_analytics_tracking_state is stored as true.
        send("settings", """{"tracking":{"globalOptIn":false,"services":[{"name":"analytics","optIn":true}]}}""")
        assertEquals(listOf("analytics true"), heard)
        assertTrue(koin.get<Storage>().getBoolean("key_analytics_tracking_state", false))
    }

    @Test
    fun addToCartAndStartCheckoutAreTracked() {
        val koin = listen()
        send("addToCart", """{"sku":"42"}""")
        send("start_checkout", """{"value":9.5}""")
        // Event names arrive in the order the keys were sent.
        assertEquals(listOf("ADD_TO_CART", "START_CHECKOUT"), heard)
    }

    @Test
    fun loginAndUserReachTheSession() {
        val koin = listen()
        // login takes the bare value "true"; user takes a JSON object whose firstName is read
        // back.
        send("login", "true")
        send("user", """{"id":"7","firstName":"Ada","lastName":"Lovelace"}""")
        assertTrue(koin.get<SessionDataLogic>().isLoggedIn)
        assertEquals("Ada", koin.get<SessionDataLogic>().user!!.firstName)
    }
}
