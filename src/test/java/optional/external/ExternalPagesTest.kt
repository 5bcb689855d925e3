/*
 * Each test calls open(), which loads the given config, builds MainActivity and registers another
 * browser for https VIEW intents. It then navigates to the url and returns the intent the activity
 * started. urls.external with TABS gives a Custom Tabs VIEW, and urls.browser gives a plain VIEW.
 * ACTIVITY starts OptExternalWebViewActivity, which is then built to check its title, url and
 * share item.
 */
package optional.external

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.view.Menu
import androidx.browser.customtabs.CustomTabsIntent
import app.R
import com.ralnenix.ogkit.navigation.Navigator
import extension.shop.loadShop
import main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** External urls open by the configured mode, browser urls in the browser, the in-app page with its menu. */
@RunWith(RobolectricTestRunner::class)
class ExternalPagesTest {

    private fun open(url: String, config: Map<String, Any>): Intent {
        // The config is loaded before the activity is built.
        val koin = loadShop(config)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Registers a browser for https VIEW intents, so Robolectric's package manager has an
        // activity to resolve those intents to.
        val browser = ComponentName("other.browser", "other.browser.View")
        shadowOf(activity.packageManager).addActivityIfNotPresent(browser)
        shadowOf(activity.packageManager).addIntentFilterForActivity(browser, IntentFilter(Intent.ACTION_VIEW).apply { addDataScheme("https") })
        koin.get<Navigator>().navigate(url)
        // The intent that the navigation made the activity start.
        return shadowOf(activity).nextStartedActivity
    }

    @Test
    fun externalUrlsOpenInACustomTabInTheToolbarColour() {
        val intent = open("https://partner.example/a", mapOf("urls.external" to listOf("partner.example"), "external.mode" to "TABS"))
        assertEquals(Intent.ACTION_VIEW to "https://partner.example/a", intent.action to intent.dataString)
        // The toolbar colour extra must equal 0xFFFFFFFF as an int. The default of 0 is returned
        // when the extra is absent, so a missing extra fails.
        assertEquals(0xFFFFFFFF.toInt(), intent.getIntExtra(CustomTabsIntent.EXTRA_TOOLBAR_COLOR, 0))
    }

    @Test
    fun browserUrlsOpenInTheBrowser() {
        val intent = open("https://blog.example/post", mapOf("urls.browser" to listOf("blog.example")))
        assertEquals(Intent.ACTION_VIEW to "https://blog.example/post", intent.action to intent.dataString)
    }

    @Test
    fun activityModeShowsThePageWithTitleAndMenu() {
        val config = mapOf("urls.external" to listOf("partner.example"), "external.mode" to "ACTIVITY", "external.title" to "Partner")
        val intent = open("https://partner.example/a", config)
        // ACTIVITY mode names the in-app page explicitly by its class.
        assertEquals(OptExternalWebViewActivity::class.java.name, intent.component!!.className)
        val page = Robolectric.buildActivity(OptExternalWebViewActivity::class.java, intent).setup().get()
        assertEquals("Partner", page.title)
        assertEquals("https://partner.example/a", shadowOf(page.findViewById<android.webkit.WebView>(R.id.web_view)).lastLoadedUrl)
        // The share item must be visible in the options menu that the page built.
        val menu: Menu = shadowOf(page).optionsMenu
        assertTrue(menu.findItem(R.id.external_share).isVisible)
    }
}
