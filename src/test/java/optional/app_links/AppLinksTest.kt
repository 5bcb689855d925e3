/*
 * Serves a config with a base url and app_links on, then checks that the alias is enabled and
 * resolves a browsable shop link. It runs that link through the splash into MainActivity and
 * checks that the shop fragment's web view loaded it. Turning the feature off by override must
 * disable the alias again. The served config ends when use closes it.
 */
package optional.app_links

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import androidx.navigation.fragment.NavHostFragment
import com.ralnenix.ogkit.splash.SplashActivity
import extension.shop.ExtShopFragment
import extension.shop.idle
import extension.shop.webView
import main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.awaitOnMainThread
import server.serveConfig
import skeleton.config.AppConfigProvider

/**
 * The config's feature "app_links" turns the manifest's app-link alias on and off; a shop link
 * that comes to the alias opens in the shop tab.
 */
@RunWith(RobolectricTestRunner::class)
class AppLinksTest {

    @Test
    fun theAppLinkAliasFollowsTheConfigAndOpensShopLinksInTheShopTab() {
        val app = RuntimeEnvironment.getApplication()
        val koin = GlobalContext.get()
        // The alias is taken from OptAppLinkComponent, so the test follows whichever component it
        // manages.
        val alias = koin.get<OptAppLinkComponent>().componentName
        // The base url ends in shop/, and the link below has a /shop/ path.
        serveConfig { url -> mapOf("app.base_url" to url + "shop/", "feature.app_links" to true) }.use {
            assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, app.packageManager.getComponentEnabledSetting(alias))
            val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://localhost/shop/c/shoes")).addCategory(Intent.CATEGORY_BROWSABLE)
            // For a browsable VIEW of the link, the package manager must pick the alias.
            assertEquals(alias.className, app.packageManager.resolveActivity(link, 0)?.activityInfo?.name)

            // The link is aimed at the alias explicitly, as it would be after resolution, and goes
            // to the splash first.
            val splash = Robolectric.buildActivity(SplashActivity::class.java, link.setComponent(alias)).setup().get()
            var next: Intent? = null
            // Waits until the splash has started its next activity, then keeps that intent to
            // build MainActivity.
            awaitOnMainThread { shadowOf(splash).nextStartedActivity?.also { next = it } != null }
            val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
            idle()
            // The outer primary fragment is the tab's NavHost; its own primary child is the shop
            // fragment.
            val shop = (main.supportFragmentManager.primaryNavigationFragment as NavHostFragment).childFragmentManager.primaryNavigationFragment
            assertEquals("https://localhost/shop/c/shoes", shadowOf(webView(shop as ExtShopFragment)).lastLoadedUrl)

            // Overriding the feature to false disables the alias at once, with no restart.
            koin.get<AppConfigProvider>().loadOverrides(mapOf("feature.app_links" to false), true)
            assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, app.packageManager.getComponentEnabledSetting(alias))
        }
    }
}
