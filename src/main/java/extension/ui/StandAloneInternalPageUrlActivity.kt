/*
 * Shows one web page in a WebView, driven by the launching intent's extras: a required "url", an
 * optional "headers" bundle of string pairs sent with the request, and toolbar flags. If the
 * extras or the url are missing, the activity finishes without loading anything. The user agent
 * comes from a Koin-provided ShopUserAgent, built from the WebView's default agent. The toolbar
 * keys are read into a ToolbarSettings value, which is then applied to the support action bar.
 */
package extension.ui

import android.os.Bundle
import android.view.MenuItem
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity

import org.koin.core.context.GlobalContext


import app.R

import skeleton.shop.ShopUserAgent

class StandAloneInternalPageUrlActivity : AppCompatActivity() {
    /**
     * Looked up from Koin on first use in onCreate; throws if Koin has not been started.
     */
    private val shopUserAgent: ShopUserAgent by lazy {
        val contextHolder = GlobalContext.getOrNull() ?: error("KoinApplication has not been started")
        contextHolder.get(ShopUserAgent::class)
    }

    companion object {
        private const val ToolbarVisibilityKey = "showToolbar"
        private const val ToolbarUpNavigationKey = "showToolbarUpNav"
        private const val ToolbarTitleKey = "toolbarTitle"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_standalone_internal_page_url)
        // finish() returns Unit, so a missing extras bundle ends onCreate here, before the
        // layout's WebView is set up.
        val bundle: Bundle = intent.extras ?: return finish()
        // Entries that getString cannot return as a string are skipped; without a "headers" bundle
        // the page loads with no extra headers.
        val headers: Map<String, String> = bundle.getBundle("headers")
            ?.let { headersBundle ->
                mutableMapOf<String, String>().also { headers ->
                    headersBundle.keySet().forEach { key ->
                        headersBundle.getString(key)?.let {
                            headers[key] = it
                        }
                    }
                }
            }
            ?: emptyMap()
        val url: String = bundle.getString("url") ?: return finish()
        val webView: WebView = findViewById(R.id.web_view)
        webView.settings.apply {
            // The WebView's default agent is passed in, and the string buildUserAgent returns
            // replaces it.
            userAgentString = shopUserAgent.buildUserAgent(userAgentString)
            javaScriptEnabled = true
            javaScriptCanOpenWindowsAutomatically = true
            domStorageEnabled = true
        }
        // With a plain WebViewClient set, link navigation stays inside this WebView.
        webView.webViewClient = WebViewClient()
        webView.loadUrl(url, headers)
        // With no support action bar, the toolbar extras have no effect.
        supportActionBar?.act(bundle.toToolBarSettings())
    }

    /**
     * The toolbar's up arrow behaves like the back button.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        if (android.R.id.home == item.itemId) {
            onBackPressed()
            true
        } else super.onOptionsItemSelected(item)

    private data class ToolbarSettings(
        val shouldShow: Boolean, val title: String = "", val shouldShowUpNavigation: Boolean = false
    )

    /**
     * When the toolbar is hidden, the title and up-navigation keys are not read, so they keep
     * their defaults of an empty title and false.
     */
    private fun Bundle.toToolBarSettings(): ToolbarSettings {
        val shouldShow = getBoolean(ToolbarVisibilityKey, false)
        return if (shouldShow) ToolbarSettings(
            shouldShow = true,
            title = getString(ToolbarTitleKey, ""),
            shouldShowUpNavigation = getBoolean(ToolbarUpNavigationKey, false)
        )
        else ToolbarSettings(shouldShow)
    }

    /**
     * The custom up indicator is set whenever the toolbar is shown, even if up navigation is off,
     * in which case it is not displayed.
     */
    private fun ActionBar.act(toolbarSettings: ToolbarSettings) {
        if (toolbarSettings.shouldShow) {
            setDisplayHomeAsUpEnabled(toolbarSettings.shouldShowUpNavigation)
            setHomeAsUpIndicator(R.drawable.toolbar_navigation_icon)
            title = toolbarSettings.title
            show()
        } else {
            hide()
        }
    }
}
