/*
 * Reads the i18n.countries list from the app config as raw maps and turns each one into a
 * CountryEntry, adding a flag resource id from CountryResLoader. Every accessor reads the config
 * again, so nothing is cached between calls. The fallback country is the i18n.install_default
 * value, or else the code of the first configured entry.
 */
package optional.i18n

import androidx.annotation.Keep
import skeleton.config.AppConfig

// FEAT: 读取country配置
@Keep
class CountryConfig(
    private val appConfig: AppConfig,
    private val countryResLoader: CountryResLoader,
) {
    private fun countries(): List<Map<String, Any>> = appConfig.getList("i18n.countries", emptyList())

    fun countryEntries(): List<CountryEntry> = countries().map { toCountryEntry(this, it) }

    /**
     * Entries without a host are dropped, so positions here need not line up with
     * countryEntries().
     */
    fun countryHosts(): List<String> = countries().mapNotNull { hostOf(it) }

    /**
     * Unlike countryHosts, this keeps one slot per country, with null where no locale is set.
     */
    fun countryLocales(): List<String?> = countries().map { localeOf(it) }

    /**
     * Null when the list is empty; the first entry's code is "default" if its map has none.
     */
    internal fun defaultCountryCode(): String? = countryEntries().firstOrNull()?.code

    // TIP: 当提供国家选择安装使用，这个缺省国家。如果提供区域检测，优先使用区域检测结果，这个结果为区域检测无结果的默认国家
    val default: String?
        get() =
            installDefault()
                ?: defaultCountryCode()

    internal fun installDefault(): String? = appConfig.getString("i18n.install_default")

    companion object {
        private fun toCountryEntry(config: CountryConfig, map: Map<String, Any>): CountryEntry {
            // Missing or non-String values become "default"; for example, a map {code: "de"}
            // yields code "de" with host, locale and name all "default".
            val code = map["code"] as? String ?: "default"
            val host = map["host"] as? String ?: "default"
            val locale = map["locale"] as? String ?: "default"
            val name = map["name"] as? String ?: "default"
            // The cast only checks that the value is a List, and its elements are taken as
            // strings; aliases stay null when absent.
            @Suppress("UNCHECKED_CAST")
            val aliases = map["aliases"] as? List<String>
            return CountryEntry(
                code,
                host,
                locale,
                name,
                aliases,
                flagResId = config.countryResLoader.flagResourceId(code)
            )
        }

        private fun localeOf(map: Map<String, Any>): String? = map["locale"] as String?

        private fun hostOf(map: Map<String, Any>): String? = map["host"] as String?
    }
}
