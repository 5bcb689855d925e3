/*
 * Keeps the selected country code and a user-choice flag in Storage. When the stored code changes,
 * it tells the OptCountrySupport.Listener instances gathered from the global Koin container. Entry
 * lists and URL host matching are passed on to CountryConfig and CountryLookup.
 * updateCountryConfig is the only writer of APP_COUNTRY_CODE, which the getters read.
 */
package optional.i18n

import org.koin.core.context.GlobalContext
import skeleton.log.Log
import skeleton.system.Storage
import skeleton.util.Listeners

// FEAT: 国家国际化支持
class OptCountrySupport(
    private val storage: Storage,
    private val countryConfig: CountryConfig,
    private val countryLookup: CountryLookup,
) {
    interface Listener {
        fun onCountryConfigChanged()
    }

    companion object {
        private const val APP_COUNTRY_CODE = "APP_COUNTRY_CONFIG"
        private const val APP_COUNTRY_USER_CHOICE = "app.COUNTRY_USER_CHOICE"
    }

    private val listeners: Listeners<Listener> by lazy {
        // 收集所有已注册的监听者并去重
        val dynamicListeners: MutableList<Listener> =
            GlobalContext.get().getAll<Listener>().toMutableList()
        Listeners(OptCountrySupport::class.java, dynamicListeners.distinct().toTypedArray())
    }

    fun updateCountryConfig(code: String?){
        val oldCode = this.storage.getString(APP_COUNTRY_CODE, null)
        if (oldCode == code) {
            return
        }
        Log.info("country configuration changed: %s => %s", oldCode, code)
        this.storage.putString(APP_COUNTRY_CODE, code)
        // Storing the same code again does nothing, and a first write of "default" is stored but
        // not announced. For example, null to "default" is silent, while "default" to "us"
        // notifies.
        if (oldCode == null) {
            if ("default" == code) {
                // 首次写入default时不通知监听者
                return
            }
        }
        listeners.notifyAll { it.onCountryConfigChanged() }
    }

    fun add(listener: Listener) {
        listeners.add(listener)
    }

    val countryEntries: List<CountryEntry>
        get() = countryConfig.countryEntries()

    // FEAT: 获取用户当前选择的国家code
    fun getStoredCountryCode(): String? {
        return storage.getString(APP_COUNTRY_CODE, null)
    }

    // FEAT: 获取用户当前选择的国家code，没有返回默认的default
    fun getStoredCountryCodeOrDefault(): String? {
        // Reads the same key as getStoredCountryCode but yields "default" instead of null when
        // nothing is stored.
        return storage.getString(APP_COUNTRY_CODE, "default")
    }

    // FEAT: 根据url的host查找配置中匹配国家的host
    fun lookupHostForUrl(url: String): String? {
        return countryLookup.findHostForUrl(url)
    }

    fun hasUserChosenCountry(): Boolean {
        return storage.getBoolean(APP_COUNTRY_USER_CHOICE, false)
    }

    fun matchesCurrentHost(host: String?): Boolean{
        val storedCode = storage.getString(APP_COUNTRY_CODE, null)
        val index = countryLookup.indexOfCountry(storedCode)
        // True for no stored code or an unknown one; otherwise true only if that entry's host
        // equals the given host.
        return index == -1 || countryConfig.countryEntries()[index].host == host
    }

    fun markUserChoice() {
        storage.putBoolean(APP_COUNTRY_USER_CHOICE, true)
    }

    fun remove(listener: Listener) {
        listeners.remove(listener)
    }

}
