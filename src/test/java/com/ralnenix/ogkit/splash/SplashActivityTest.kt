/*
 * Runs the splash screen against a StandInServer that supplies the config, with the update check
 * replaced by a fixed list. startSplash points the config URL at the server and signals the
 * change. It then builds the splash, waits until the splash is finishing, and returns the next
 * activity it started, or null. With no updates the main activity is expected; with one required
 * update nothing is started.
 */
package com.ralnenix.ogkit.splash

import android.content.Intent
import com.ralnenix.ogkit.update.AppUpdate
import com.ralnenix.ogkit.update.AppUpdateProvider
import main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.StandInServer
import server.awaitOnMainThread
import skeleton.config.Configurations
import skeleton.config.ConfigurationsChange

/**
 * The splash opens the main screen once the served config is there, unless an update is required.
 */
@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {

    /**
     * use closes the server when the block ends, so the wait and the intent read must both happen
     * inside it.
     */
    private fun startSplash(vararg updates: AppUpdate): Intent? = StandInServer().use { server ->
        loadKoinModules(module {
            // Replaces the AppUpdateProvider in the graph so that fetchUpdates returns exactly the
            // given updates.
            single<AppUpdateProvider> { object : AppUpdateProvider { override suspend fun fetchUpdates() = updates.toList() } }
        })
        val koin = GlobalContext.get()
        koin.get<Configurations>().setCustomConfigUrl(server.url + "config/app.json")
        // The change is announced only after the custom URL is set, so a reload that it triggers
        // reads the server's URL.
        koin.get<ConfigurationsChange>().onConfigurationsChanged()
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // Both tests wait for isFinishing, so the splash must finish whether or not it opens the
        // main screen; the started intent is read only afterwards.
        awaitOnMainThread { splash.isFinishing }
        shadowOf(splash).nextStartedActivity
    }

    @Test
    fun mainScreenOpensAfterTheSplash() {
        assertEquals(MainActivity::class.java.name, startSplash()?.component?.className)
    }

    @Test
    fun requiredUpdateKeepsTheAppFromStarting() {
        // A required update to "2.0" must leave no started activity, so the result is null.
        assertNull(startSplash(AppUpdate.Required("2.0")))
    }
}
