package optional.push

import android.os.Looper
import org.koin.core.context.GlobalContext
import org.robolectric.RuntimeEnvironment
import com.urbanairship.AirshipConfigOptions
import com.urbanairship.PrivacyManager
import com.urbanairship.UAirship
import main.MainActivity
import optional.airship.OptAirshipPushProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.dsl.bind
import org.koin.dsl.binds
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.junit.Assert.assertTrue
import pushsupport.OptPushBridgeListener
import pushsupport.PushSettingsListener
import server.StandInServer
import server.awaitOnMainThread
import skeleton.config.AppConfigProvider
import skeleton.main.MainLifeCycle

/**
 * The push switch's state reaches the Airship push provider after the first main resume (dispatched here, as the
 * main life cycle is not in the graph yet); the push module waits for its bridge and promotion listeners, so its
 * core is loaded here.
 */
@RunWith(RobolectricTestRunner::class)
class PushSwitchTest {

    @Test
    fun pushIsEnabledAndDisabledThroughTheProvider() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val koin = GlobalContext.get()
        UAirship.takeOff(RuntimeEnvironment.getApplication(), AirshipConfigOptions.Builder().build(), null)
        loadKoinModules(module {
            single { MainLifeCycle() }
            single { OptPushEvents() }
            single { OptPushManager(get()) }
            single { PushEnabledState(get(), get()) }
            single { OptAirshipPushProvider() } bind OptPushManager.PushProvider::class
            single { TogglePushManagerEnabledState(get(), get(), get()) } binds
                arrayOf(PushEnabledState.Listener::class, MainLifeCycle.Listener::class)
        })
        koin.get<AppConfigProvider>().loadOverrides(mapOf("feature.push" to true), true)
        koin.get<MainLifeCycle>().dispatch(activity, MainLifeCycle.Event.ON_RESUME)
        shadowOf(Looper.getMainLooper()).idle()
        val airship = UAirship.shared()
        val switch = PushSettingsListener(koin.get())
        val key = PushEnabledState.KEY_SETTINGS_PUSH_NOTIFICATION

        switch.onEvent(true, key)
        assertEquals(true, airship.pushManager.userNotificationsEnabled && airship.privacyManager.isEnabled(PrivacyManager.FEATURE_PUSH))
        switch.onEvent(false, key)
        assertEquals(false, airship.pushManager.userNotificationsEnabled || airship.privacyManager.isEnabled(PrivacyManager.FEATURE_PUSH))
        switch.onEvent(true, key)
        assertEquals(true, airship.pushManager.userNotificationsEnabled && airship.privacyManager.isEnabled(PrivacyManager.FEATURE_PUSH))
    }

    @Test
    fun theDeviceIsRegisteredAtTheNativeApiOnTheBridgeEvent() = StandInServer().use { server ->
        val koin = GlobalContext.get()
        UAirship.takeOff(RuntimeEnvironment.getApplication(), AirshipConfigOptions.Builder().build(), null)
        loadKoinModules(module {
            single { OptPushEvents() }
            single { OptPushManager(get()) }
            single { OptAirshipPushProvider() } bind OptPushManager.PushProvider::class
            single { NativeApi(get(), get()) }
            single { OptPushBridgeListener(get(), get(), get(), get()) }
        })
        koin.get<AppConfigProvider>().loadOverrides(mapOf("feature.push" to true, "url.api_native.info" to server.url + "api/native/info"), true)
        koin.get<OptAirshipPushProvider>().inject()

        koin.get<OptPushBridgeListener>().onBridgeEvent("shop", "pushRegistration", """{"X-Customer":"7"}""")

        awaitOnMainThread { server.lastRequest().contains("push_provider_device_id") }
        val request = server.lastRequest()
        assertTrue(request, request.contains("POST") && request.contains(UAirship.shared().channel.id!!) && request.contains("X-Customer"))
    }
}
