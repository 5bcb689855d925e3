/*
 * Loads two countries into config i18n.countries and drives OptCountrySupport, I18nFeature,
 * CountryLookup and the ogkit environment repository from the global Koin context. One test stores
 * ch and checks the current entry and host matching. Another switches the environment to Suisse
 * and checks the stored code, the locale and the tabs invalidated. The last checks how a locale
 * that has only a language is matched.
 */
package optional.i18n

import android.os.Looper
import app.R
import com.ralnenix.ogkit.base.environment.EnvironmentRepository
import com.ralnenix.ogkit.base.environment.EnvironmentsProvider
import com.ralnenix.ogkit.navigation.TabInvalidator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.Locale
import skeleton.config.AppConfigProvider
import skeleton.misc.LocaleChooser

/** The countries of config `i18n.countries`: the stored one, its host, and its sync with the ogkit environment. */
@RunWith(RobolectricTestRunner::class)
class CountryTest {

    /**
     * Only ch has a host; at has none, so the host checks can only match shop.ch.
     */
    private val countries = mapOf(
        "i18n.countries" to listOf(
            mapOf("code" to "at", "locale" to "de_AT", "name" to "Österreich"),
            mapOf("code" to "ch", "host" to "shop.ch", "locale" to "fr_CH", "name" to "Suisse"),
        )
    )

    @Test
    fun theStoredCountryIsTheCurrentEntryAndOwnsItsHost() {
        val koin = GlobalContext.get()
        koin.get<AppConfigProvider>().loadOverrides(countries, true)
        val support = koin.get<OptCountrySupport>()

        // Storing ch makes Suisse the current entry.
        support.updateCountryConfig("ch")

        assertEquals("Suisse", koin.get<I18nFeature>().getCurrentEntry()?.name)
        assertTrue(support.matchesCurrentHost("shop.ch"))
        assertEquals("shop.ch", support.lookupHostForUrl("https://www.Shop.CH/"))
    }

    @Test
    fun anEnvironmentChangeStoresTheCountrySetsTheLocaleAndRebuildsTheTabs() {
        val koin = GlobalContext.get()
        // Pending main-thread work runs before the countries are overridden.
        shadowOf(Looper.getMainLooper()).idle()
        koin.get<AppConfigProvider>().loadOverrides(countries, true)
        val invalidated = ArrayList<Int>()
        // UNDISPATCHED runs the collector up to its first suspension at once, so it is already
        // collecting before the environment changes.
        koin.get<CoroutineScope>().launch(start = CoroutineStart.UNDISPATCHED) {
            koin.get<TabInvalidator>().invalidated.collect { invalidated += it }
        }

        // The environment is picked by its display name Suisse, which is the name of the ch entry.
        koin.get<EnvironmentRepository>().environment =
            koin.get<EnvironmentsProvider>().environments.first { it.displayName == "Suisse" }
        // The change is handled on the main looper, so the looper is idled before the checks.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("ch", koin.get<OptCountrySupport>().getStoredCountryCode())
        assertEquals("fr_CH", koin.get<LocaleChooser>().locale)
        // All five tabs are invalidated, in this order.
        assertEquals(listOf(R.id.shop, R.id.assortment, R.id.cart, R.id.wishlist, R.id.profile), invalidated)
    }

    @Test
    fun aLocaleWithoutRegionMatchesItsLanguageNotAnEntryWithoutRegion() {
        val koin = GlobalContext.get()
        koin.get<AppConfigProvider>().loadOverrides(
            mapOf("i18n.countries" to listOf(mapOf("code" to "int", "locale" to "en"), mapOf("code" to "at", "locale" to "de_AT"))),
            true,
        )

        // A locale of plain de resolves to at through de_AT's language, not to int, whose locale
        // en also has no region.
        assertEquals("at", koin.get<CountryLookup>().resolveCountryCode(listOf(Locale("de"))))
    }
}
