package skeleton.ogkitcompat.environment

import com.ralnenix.ogkit.base.environment.Environment
import com.ralnenix.ogkit.base.environment.EnvironmentsProvider

import java.util.Locale

import optional.i18n.I18nFeature

import skeleton.config.Configurations

open class SkeletonEnvironmentsProvider(
    private val i18nFeature: I18nFeature,
    private val configurations: Configurations
) : EnvironmentsProvider {

    /**
     * Both lookups go through the environments getter, so the list is rebuilt from the i18n
     * feature on every call, and the first match wins.
     */
    override fun findEnvironmentForLocale(locale: Locale) = environments.find { it.locale == locale }
    override fun findEnvironmentById(id: String) = environments.find { it.sanitizedBaseUrl == id }
    override val environments: List<Environment>
        get() {
            val countryEntries = i18nFeature.getCountryEntries()
            return if (countryEntries.isNotEmpty()) {
                countryEntries.map {
                    Environment(
                        baseUrl = "https://www.${it.host}",
                        locale = parseLocale(it.locale),
                        displayName = it.name,
                        _allowedDomains = listOf(it.host, toHostPattern(it.host)),
                        configFile = "assets://${configurations.configFileName ?: DEFAULT_CONFIG_FILE_NAME}"
                    )
                }
            } else {
                // The fallback is returned only when the i18n feature reports no country entries.
                listOf(ENVIRONMENT)
            }
        }
    override val defaultEnvironment: Environment
        get() {
            // parseLocale("default") yields Locale.getDefault(), so the second fallback picks an
            // entry matching the device locale before ENVIRONMENT is used.
            return i18nFeature.getCurrentEntry()?.let {
                Environment(
                    baseUrl = "https://www.${it.host}",
                    locale = parseLocale(it.locale),
                    displayName = it.name,
                    _allowedDomains = listOf(it.host, toHostPattern(it.host)),
                    configFile = "assets://${configurations.configFileName ?: DEFAULT_CONFIG_FILE_NAME}"
                )
            } ?: findEnvironmentForLocale(parseLocale("default")) ?: ENVIRONMENT
        }

    companion object {
        private const val DEFAULT_CONFIG_FILE_NAME = "default_config.json"

        /**
         * For host "shop.de" this gives the regex (\w*\.)*shop\.de, which matches "shop.de" itself
         * and prefixed hosts such as "m.shop.de".
         */
        fun toHostPattern(host: String) = "(\\w*\\.)*" + host.replace(".", "\\.")

        /**
         * The fallback has an empty base URL, the literal locale Locale("default"), no allowed
         * domains and the default config file.
         */
        private val ENVIRONMENT = Environment("", null, Locale("default"), "", listOf(), "assets://$DEFAULT_CONFIG_FILE_NAME")

        private fun parseLocale(locale: String) =
            when {
                "default".equals(locale, ignoreCase = true) -> Locale.getDefault()
                // For "de-AT" or "de_AT" the split gives ["de", "AT"], giving Locale("de", "AT").
                // Any parts after the second are dropped.
                locale.contains("-") || locale.contains("_") -> {
                    val split = locale.split("[\\-\\_]".toRegex())
                    Locale(split[0], split[1])
                }
                else -> Locale(locale)
            }
    }
}
