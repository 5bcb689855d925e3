/*
 * Registers a WebViewModel, its helpers and a fixed environment, then adds a WebFragment with a
 * URL to a set-up activity. It checks that the fragment's WebView has loaded that URL. It then
 * builds a two-page history in the Robolectric shadow, dispatches back through the activity and
 * expects the WebView to show the first page again.
 */
package com.ralnenix.ogkit.web

import android.os.Looper
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import com.ralnenix.ogkit.base.environment.Environment
import com.ralnenix.ogkit.base.environment.EnvironmentRepository
import com.ralnenix.ogkit.tracking.api.TrackingDealer
import java.util.Locale
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.dsl.viewModelOf
import org.koin.core.context.loadKoinModules
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import webclient.SslWebViewErrorHandler
import webview.WebViewModel

/**
 * The web page screen shown by a host with a URL; its view model, its helpers and an environment
 * are loaded here while their modules are not in the graph yet.
 */
@RunWith(RobolectricTestRunner::class)
class WebFragmentTest {

    @Test
    fun loadsTheUrlAndGoesBackThroughItsHistory() {
        loadKoinModules(module {
            viewModelOf(::WebViewModel)
            singleOf(::SslWebViewErrorHandler)
            single { TrackingDealer(emptyList()) }
            single<EnvironmentRepository> {
                object : EnvironmentRepository {
                    /**
                     * The environment's base URL and the test URLs share the host shop.example.
                     */
                    override var environment = Environment("https://shop.example/", null, Locale.GERMANY, "DE", emptyList())
                    /**
                     * The flow starts with the same value that environment holds; setting
                     * environment later does not update the flow.
                     */
                    override val environmentState = MutableStateFlow(environment)
                }
            }
        })
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = WebFragment().apply {
            arguments = bundleOf("webFragmentArgs" to WebFragmentArgs(url = "https://shop.example/a"))
        }
        // commitNow attaches the fragment synchronously, so its WebView exists on the next line.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // !! fails the test if the fragment has no WebView after the commit.
        val webView = fragment.webView!!
        assertEquals("https://shop.example/a", webView.url)

        // The shadow's history is built by hand with b as the last entry, so one step back lands
        // on a.
        shadowOf(webView).pushEntryToHistory("https://shop.example/a")
        shadowOf(webView).pushEntryToHistory("https://shop.example/b")
        // Back is sent through the activity's OnBackPressedDispatcher, the same path a system back
        // takes.
        activity.onBackPressedDispatcher.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        // The shadow WebView's url follows the back step, here from b to a.
        assertEquals("https://shop.example/a", webView.url)
    }
}
