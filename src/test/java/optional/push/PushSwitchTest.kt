package optional.push

import android.os.Looper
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
import server.loadConfigAndHttp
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
        val koin = loadConfigAndHttp()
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
        val state = koin.get<PushEnabledState>()

        state.enable()
        assertEquals(true, airship.pushManager.userNotificationsEnabled && airship.privacyManager.isEnabled(PrivacyManager.FEATURE_PUSH))
        state.disable()
        assertEquals(false, airship.pushManager.userNotificationsEnabled || airship.privacyManager.isEnabled(PrivacyManager.FEATURE_PUSH))
        state.enable()
        assertEquals(true, airship.pushManager.userNotificationsEnabled && airship.privacyManager.isEnabled(PrivacyManager.FEATURE_PUSH))
    }
}
