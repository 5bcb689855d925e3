/*
 * Starts StandAloneInternalPageUrlActivity from an intent whose extras give the url, headers,
 * toolbar flag and title. It checks through the WebView shadow that the url was loaded with those
 * headers and that JavaScript and DOM storage are on. It also checks that the user agent ends with
 * the app marker and that the action bar shows the title.
 */
package extension.ui

import android.content.Intent
import android.webkit.WebView
import androidx.core.os.bundleOf
import app.R
import extension.shop.loadShop
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StandAloneInternalPageUrlActivityTest {

    @Test
    fun theStandAlonePageLoadsItsUrlWithItsHeadersUnderItsToolbarTitle() {
        // The shop container is set up before the activity is built, with no config overrides.
        loadShop()
        // The headers go in as a nested Bundle but must come out as a plain map on the load call.
        val intent = Intent(RuntimeEnvironment.getApplication(), StandAloneInternalPageUrlActivity::class.java).putExtras(bundleOf(
            "url" to "https://shop.example/help",
            "headers" to bundleOf("X-Shop-App" to "1"),
            "showToolbar" to true,
            "toolbarTitle" to "Help",
        ))

        val activity = Robolectric.buildActivity(StandAloneInternalPageUrlActivity::class.java, intent).setup().get()

        val webView = activity.findViewById<WebView>(R.id.web_view)
        assertEquals("https://shop.example/help", shadowOf(webView).lastLoadedUrl)
        assertEquals(mapOf("X-Shop-App" to "1"), shadowOf(webView).lastAdditionalHttpHeaders)
        assertTrue(webView.settings.javaScriptEnabled && webView.settings.domStorageEnabled)
        // Only the end of the user agent is checked, so the part before the app marker may vary.
        assertTrue(webView.settings.userAgentString.endsWith("[app/1.0.0]"))
        assertEquals("Help", activity.supportActionBar!!.title)
    }
}
