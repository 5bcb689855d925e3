/*
 * Implements I18nFeature over OptCountrySupport. The entry list and the current entry come from
 * its config and stored code. Change notices go to every I18nFeature.Listener found in the global
 * Koin container.
 */
package optional.i18n

import org.koin.core.context.GlobalContext
import skeleton.util.Listeners

class ExtI18nFeature(
    private val countrySupport: OptCountrySupport,
) : I18nFeature {
    /**
     * Built on first use from all listeners in Koin, with duplicates removed.
     */
    private val listeners: Listeners<I18nFeature.Listener> by lazy {
        // 收集所有已注册的监听者并去重
        val dynamicListeners: MutableList<I18nFeature.Listener> =
            GlobalContext.get().getAll<I18nFeature.Listener>().toMutableList()
        Listeners(I18nFeature::class.java, dynamicListeners.distinct().toTypedArray())
    }

    override fun notifyCountryChanged(code: String?) {
        listeners.notifyAll {
            it.onCountryChanged(code)
        }
    }

    override fun notifyLocaleChanged(locale: String?) {
        listeners.notifyAll {
            it.onLocaleChanged(locale)
        }
    }

    override fun getCurrentEntry(): CountryEntry? {
        val rawCode = countrySupport.getStoredCountryCode()
        // Null when no code is stored or when the stored code matches no entry.
        return countrySupport.countryEntries.find { it.code == rawCode }
    }

    override fun getCountryEntries(): List<CountryEntry> = countrySupport.countryEntries
}
