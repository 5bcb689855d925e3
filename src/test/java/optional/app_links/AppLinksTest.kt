package optional.app_links

import android.content.ComponentName
import android.content.pm.PackageManager
import extension.shop.loadShop
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import skeleton.config.AppConfigProvider

/** The config's feature "app_links" turns the app-link components off and on. */
@RunWith(RobolectricTestRunner::class)
class AppLinksTest {

    @Test
    fun appLinkComponentsFollowTheConfig() {
        val app = RuntimeEnvironment.getApplication()
        val link = ComponentName(app, "optional.external.OptExternalWebViewActivity")
        loadKoinModules(module {
            single<OptAppLinkComponent> { object : OptAppLinkComponent { override val componentName = link } }
        })
        val koin = loadShop(mapOf("feature.app_links" to false))
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, app.packageManager.getComponentEnabledSetting(link))

        koin.get<AppConfigProvider>().loadOverrides(mapOf("feature.app_links" to true), true)
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, app.packageManager.getComponentEnabledSetting(link))
    }
}
