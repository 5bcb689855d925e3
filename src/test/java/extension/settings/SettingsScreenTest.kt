/*
 * Robolectric tests of the settings screen that always enter it by navigating from the main
 * activity, never by starting it directly. openSettings builds MainActivity, asks the Koin-held
 * Navigator to navigate, and builds SettingsActivity from the intent the main activity recorded.
 * It then idles the main looper. Each test then reads preferences from the ExtSettingsFragment in
 * settings_container.
 */
package extension.settings

import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.preference.Preference
import app.R
import com.ralnenix.ogkit.navigation.Navigator
import main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import skeleton.settings.SettingsActivity

/**
 * app://openSettings from the main screen through the app's URL handlers and nav graph to the settings screen.
 */
@RunWith(RobolectricTestRunner::class)
class SettingsScreenTest {

    /**
     * Robolectric only records activities started through a shadow, so the recorded intent is
     * turned into a running SettingsActivity by hand.
     */
    private fun openSettings(url: String): SettingsActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        GlobalContext.get().get<Navigator>().navigate(url)
        val activity = Robolectric.buildActivity(SettingsActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        // Idling runs work the screen posted while starting, such as opening a dialog for a target
        // key, before any assertion looks.
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    /**
     * A missing key fails with a NullPointerException. The cast fails if settings_container holds
     * another fragment.
     */
    private fun SettingsActivity.preference(key: String): Preference =
        (supportFragmentManager.findFragmentById(R.id.settings_container) as ExtSettingsFragment).findPreference(key)!!

    @Test
    fun openSettingsShowsTheVersionAndLicencesRows() {
        val activity = openSettings("app://openSettings")
        // The summary needs text, a space, then digits and ", local" in parentheses; for example
        // "1.0.0 (100, local)" matches.
        assertTrue(activity.preference("key_settings_version").summary.toString().matches(Regex(".+ \\(\\d+, local\\)")))
        assertNotNull(activity.preference("key_settings_open_source_licenses"))
    }

    @Test
    fun aClickOnTheVersionReachesItsListener() {
        val clicks = ArrayList<String?>()
        // The listener is loaded before the screen opens, so this object is in the graph when the
        // version row's click is handled.
        loadKoinModules(module {
            single<HandleVersionSetting.Listener> {
                object : HandleVersionSetting.Listener {
                    override fun onVersionClicked(versionText: String?) { clicks += versionText }
                }
            }
        })
        val version = openSettings("app://openSettings").preference("key_settings_version")
        version.performClick()
        // One click delivers the row's own summary text, exactly once.
        assertEquals(listOf(version.summary.toString()), clicks)
    }

    @Test
    fun theLicencesTargetOpensTheLicencesDialog() {
        // A path segment after openSettings names a preference key; for the licences key the
        // dialog opens without any click.
        openSettings("app://openSettings/key_settings_open_source_licenses")
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        // alertTitle is AppCompat's id for an AlertDialog's title view.
        assertEquals("Open source licences", dialog.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString())
    }
}
