/*
 * Loads a two-country list into the app config before each test and checks the environment classes
 * against it. One test picks the second environment through the shared repository. It then expects
 * a newly built EnvironmentRepositoryImpl to read the same choice back, and the host association
 * to map a host under that country's domain to it. The other test starts the supervision
 * initializer, changes the environment and expects the package's launch activity to have been
 * started.
 */
package com.ralnenix.ogkit.base.environment

import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import skeleton.config.AppConfigProvider

/**
 * The environments of the country list: the chosen one outlives the repository, a host finds its
 * environment, and a changed base URL relaunches the app.
 */
@RunWith(RobolectricTestRunner::class)
class EnvironmentTest {

    /**
     * Two entries, so index 1 below is the "at" entry, whose host differs from index 0.
     */
    private val countries = mapOf(
        "i18n.countries" to listOf(
            mapOf("code" to "de", "host" to "shop.example.de", "locale" to "de_DE", "name" to "Deutschland"),
            mapOf("code" to "at", "host" to "shop.example.at", "locale" to "de_AT", "name" to "Österreich"),
        )
    )

    @Before
    fun countries() {
        // Drains the main looper first, so any work already posted there runs before the overrides
        // are loaded.
        shadowOf(Looper.getMainLooper()).idle()
        GlobalContext.get().get<AppConfigProvider>().loadOverrides(countries, true)
    }

    @Test
    fun chosenEnvironmentIsKeptAndHostsFindTheirEnvironment() {
        val koin = GlobalContext.get()
        val repository = koin.get<EnvironmentRepository>()

        repository.environment = koin.get<EnvironmentsProvider>().environments[1]
        assertEquals("https://www.shop.example.at", EnvironmentRepositoryImpl(koin.get(), koin.get()).environment.baseUrl)
        // The "m." host is not the configured one, yet it must resolve to the "at" environment, so
        // the lookup has to match more than the exact host string.
        assertEquals("https://www.shop.example.at",
            koin.get<EnvironmentHostAssociationProvider>().findEnvironmentForHost("m.shop.example.at")?.baseUrl)
    }

    @Test
    fun changedBaseUrlRelaunchesTheApp() {
        val app = RuntimeEnvironment.getApplication()
        val repository = GlobalContext.get().get<EnvironmentRepository>()
        // The initializer is created by hand, and the idle after it lets anything it posts to the
        // main looper run before the environment changes.
        EnvironmentSupervisionInitializer().create(app)
        shadowOf(Looper.getMainLooper()).idle()

        // Index 1 has a different base URL from the "de" entry, and the expected relaunch depends
        // on that change.
        repository.environment = GlobalContext.get().get<EnvironmentsProvider>().environments[1]
        shadowOf(Looper.getMainLooper()).idle()
        // Only the components are compared: the next started activity must target the package's
        // launch activity.
        assertEquals(app.packageManager.getLaunchIntentForPackage(app.packageName)!!.component,
            shadowOf(app).nextStartedActivity.component)
    }
}
