package extension.settings

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.navigation.ActivityNavigator
import androidx.navigation.NavGraphNavigator
import androidx.navigation.NavigatorProvider
import androidx.navigation.navigation
import androidx.preference.Preference
import app.R
import com.ralnenix.ogkit.navigation.NavGraphContributor
import com.ralnenix.ogkit.navigation.UrlHandler
import com.ralnenix.ogkit.navigation.UrlResult
import extension.config.ExtAppConfigProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import skeleton.config.AppConfig
import skeleton.settings.SettingsActivity

/**
 * app://openSettings through the app's URL handlers and nav graph to the settings screen; the app
 * config is loaded here while its module is not in the graph yet.
 */
@RunWith(RobolectricTestRunner::class)
class SettingsScreenTest {

    @Before
    fun loadAppConfig() {
        loadKoinModules(module { single<AppConfig> { ExtAppConfigProvider(get()) } })
    }

    private fun openSettings(url: String): SettingsActivity {
        val koin = GlobalContext.get()
        val result = koin.getAll<UrlHandler>().firstNotNullOf { it.handleUrl(emptyMap(), url, null) } as UrlResult.Navigate
        val context = RuntimeEnvironment.getApplication()
        val provider = NavigatorProvider().apply {
            addNavigator(ActivityNavigator(context))
            addNavigator(NavGraphNavigator(this))
        }
        val graph = provider.navigation(startDestination = R.id.settings) {
            koin.getAll<NavGraphContributor>().filterIsInstance<SettingsNavGrapgContributor>().forEach { it.createNavGraphEntries(this) }
        }
        val destination = graph.findNode(result.destinationId) as ActivityNavigator.Destination
        provider.getNavigator(ActivityNavigator::class.java).navigate(destination, result.args, null, null)
        val intent: Intent = shadowOf(context).nextStartedActivity
        val activity = Robolectric.buildActivity(SettingsActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    private fun SettingsActivity.preference(key: String): Preference =
        (supportFragmentManager.findFragmentById(R.id.settings_container) as ExtSettingsFragment).findPreference(key)!!

    @Test
    fun openSettingsShowsTheVersionAndLicencesRows() {
        val activity = openSettings("app://openSettings")
        assertTrue(activity.preference("key_settings_version").summary.toString().matches(Regex(".+ \\(\\d+, local\\)")))
        assertNotNull(activity.preference("key_settings_open_source_licenses"))
    }

    @Test
    fun aClickOnTheVersionReachesItsListener() {
        val clicks = ArrayList<String?>()
        loadKoinModules(module {
            single<HandleVersionSetting.Listener> {
                object : HandleVersionSetting.Listener {
                    override fun onVersionClicked(versionText: String?) { clicks += versionText }
                }
            }
        })
        val version = openSettings("app://openSettings").preference("key_settings_version")
        version.performClick()
        assertEquals(listOf(version.summary.toString()), clicks)
    }

    @Test
    fun theLicencesTargetOpensTheLicencesDialog() {
        openSettings("app://openSettings/key_settings_open_source_licenses")
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        assertEquals("Open source licences", dialog.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString())
    }
}
