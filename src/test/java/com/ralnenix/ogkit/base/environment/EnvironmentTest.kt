package com.ralnenix.ogkit.base.environment

import android.os.Looper
import androidx.startup.AppInitializer
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import optional.i18n.CountryEntry
import optional.i18n.I18nFeature
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import skeleton.config.Configurations
import skeleton.ogkitcompat.environment.SkeletonEnvironmentsProvider

/**
 * The environments of the country list: the chosen one outlives the repository, a host finds its
 * environment, and a changed base URL relaunches the app.
 */
@RunWith(RobolectricTestRunner::class)
class EnvironmentTest {

    private val de = CountryEntry("de", "shop.example.de", "de-DE", "Deutschland", flagResId = null)
    private val at = CountryEntry("at", "shop.example.at", "de-AT", "Österreich", flagResId = null)

    @Before
    fun countries() {
        loadKoinModules(module {
            single<I18nFeature> {
                object : I18nFeature {
                    override fun notifyLocaleChanged(locale: String?) {}
                    override fun getCountryEntries() = listOf(de, at)
                    override fun getCurrentEntry() = de
                    override fun notifyCountryChanged(code: String?) {}
                }
            }
            single<Configurations> {
                object : Configurations {
                    override fun setEndpoint(endpoint: String?) {}
                    override fun getEndpoint(): String? = null
                    override fun getAuthToken(): String? = null
                }
            }
            single<EnvironmentsProvider> { SkeletonEnvironmentsProvider(get(), get()) }
        })
    }

    @Test
    fun chosenEnvironmentIsKeptAndHostsFindTheirEnvironment() {
        val koin = GlobalContext.get()
        val repository = koin.get<EnvironmentRepository>()
        assertEquals("https://www.shop.example.de", repository.environment.baseUrl)

        repository.environment = koin.get<EnvironmentsProvider>().environments[1]
        assertEquals("https://www.shop.example.at", EnvironmentRepositoryImpl(koin.get(), koin.get()).environment.baseUrl)
        assertEquals("https://www.shop.example.at",
            koin.get<EnvironmentHostAssociationProvider>().findEnvironmentForHost("m.shop.example.at")?.baseUrl)
    }

    @Test
    fun changedBaseUrlRelaunchesTheApp() {
        val app = RuntimeEnvironment.getApplication()
        val repository = GlobalContext.get().get<EnvironmentRepository>()
        AppInitializer.getInstance(app).initializeComponent(EnvironmentSupervisionInitializer::class.java)
        shadowOf(Looper.getMainLooper()).idle()

        repository.environment = GlobalContext.get().get<EnvironmentsProvider>().environments[1]
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(app.packageManager.getLaunchIntentForPackage(app.packageName)!!.component,
            shadowOf(app).nextStartedActivity.component)
    }
}
