/*
 * Checks the push switch and device registration through the graph that MainActivity's setup
 * builds. The first test finds the single PushSettingsListener among the Settings.Listeners and
 * turns it on, off and on. Each time it checks Airship's user notification flag and its push
 * privacy feature together. The second test points the native info URL at a local StandInServer,
 * injects the Airship push provider and dispatches the pushRegistration bridge event. It then
 * waits until the server has seen the request.
 */
package optional.push

import android.os.Looper
import org.koin.core.context.GlobalContext
import com.urbanairship.PrivacyManager
import com.urbanairship.UAirship
import main.MainActivity
import optional.airship.OptAirshipPushProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.junit.Assert.assertTrue
import pushsupport.PushSettingsListener
import server.StandInServer
import server.awaitOnMainThread
import skeleton.config.AppConfigProvider
import skeleton.settings.Settings
import skeleton.shop.ShopEvents

/**
 * The push switch's state reaches the Airship push provider after the main screen's first resume; the device is
 * registered at the native API on the shop's bridge event. Both go through the started app's own graph.
 */
@RunWith(RobolectricTestRunner::class)
class PushSwitchTest {

    @Test
    fun pushIsEnabledAndDisabledThroughTheProvider() {
        Robolectric.buildActivity(MainActivity::class.java).setup()
        val koin = GlobalContext.get()
        koin.get<AppConfigProvider>().loadOverrides(mapOf("feature.push" to true), true)
        // Runs the main looper's queued work from setup and the override before the switch is
        // fetched and used.
        shadowOf(Looper.getMainLooper()).idle()
        val airship = UAirship.shared()
        // single() fails if the graph holds no PushSettingsListener or more than one.
        val switch = koin.getAll<Settings.Listener>().filterIsInstance<PushSettingsListener>().single()
        val key = PushEnabledState.KEY_SETTINGS_PUSH_NOTIFICATION

        // The switch reacts to this key; every call below passes it.
        switch.onEvent(true, key)
        // On requires both flags true (&&); the off check requires both false (||), so one flag
        // left behind fails either check.
        assertEquals(true, airship.pushManager.userNotificationsEnabled && airship.privacyManager.isEnabled(PrivacyManager.FEATURE_PUSH))
        switch.onEvent(false, key)
        assertEquals(false, airship.pushManager.userNotificationsEnabled || airship.privacyManager.isEnabled(PrivacyManager.FEATURE_PUSH))
        // Turning on again checks that switching off leaves nothing that blocks re-enabling.
        switch.onEvent(true, key)
        assertEquals(true, airship.pushManager.userNotificationsEnabled && airship.privacyManager.isEnabled(PrivacyManager.FEATURE_PUSH))
    }

    @Test
    fun theDeviceIsRegisteredAtTheNativeApiOnTheBridgeEvent() = StandInServer().use { server ->
        val koin = GlobalContext.get()
        // The app posts to this server URL, so lastRequest reports what it sent.
        koin.get<AppConfigProvider>().loadOverrides(mapOf("feature.push" to true, "url.api_native.info" to server.url + "api/native/info"), true)
        // Injects the channel of the Airship instance currently taken off, whose id the request
        // must carry.
        koin.get<OptAirshipPushProvider>().inject() // the current stand-in instance's channel, see OptAirshipModuleContributorTest

        // The bridge payload carries X-Customer, which must show up in the request.
        koin.get<ShopEvents>().dispatchBridgeEvent("shop", "pushRegistration", """{"X-Customer":"7"}""")

        // The request is sent asynchronously, so the test polls the server for up to ten seconds,
        // idling the main looper between checks.
        awaitOnMainThread { server.lastRequest().contains("push_provider_device_id") }
        val request = server.lastRequest()
        // The request text is the failure message. It must be a POST, carry the current channel id
        // and contain the header name.
        assertTrue(request, request.contains("POST") && request.contains(UAirship.shared().channel.id!!) && request.contains("X-Customer"))
    }
}
