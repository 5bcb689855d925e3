package com.ralnenix.ogkit.splash

import android.content.Intent
import android.os.Looper
import com.ralnenix.blossom.ogkitcompat.splash.BlossomSplashConfig
import com.ralnenix.ogkit.update.AppUpdate
import com.ralnenix.ogkit.update.AppUpdateProvider
import com.ralnenix.ogkit.update.AppUpdateRepository
import main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.dsl.bind
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import skeleton.ogkitcompat.bouncer.ForceAppUpdateSplashContributor

/**
 * The splash opens the main screen after its contributors, unless an update is required.
 */
@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {

    private fun startSplash(vararg updates: AppUpdate): Intent? {
        loadKoinModules(module {
            single<SplashConfig> { BlossomSplashConfig() }
            single<AppUpdateProvider> { object : AppUpdateProvider { override suspend fun fetchUpdates() = updates.toList() } }
            single { AppUpdateRepository(getAll()) }
            single { ForceAppUpdateSplashContributor(get()) } bind SplashContributor::class
        })
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return shadowOf(splash).nextStartedActivity
    }

    @Test
    fun mainScreenOpensAfterTheSplash() {
        assertEquals(MainActivity::class.java.name, startSplash()?.component?.className)
    }

    @Test
    fun requiredUpdateKeepsTheAppFromStarting() {
        assertNull(startSplash(AppUpdate.Required("2.0")))
    }
}
