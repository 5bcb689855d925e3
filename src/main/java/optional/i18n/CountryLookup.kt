/*
 * Maps system locales and URLs onto configured countries. resolveCountryCode indexes the entries
 * by region, by language and by alias, then tries each locale in order until one matches, falling
 * back to CountryConfig.default. findHostForUrl matches a URL's host against entry hosts by
 * suffix.
 */
package optional.i18n

import skeleton.util.Uris
import java.util.Locale

class CountryLookup(
    private val countryConfig: CountryConfig,
    private val uris: Uris,
) {
    /**
     * Returns -1 when no entry has that code, and always for null.
     */
    fun indexOfCountry(code: String?): Int =
        countryConfig.countryEntries().indexOfFirst { it.code == code }

    // FEAT: 根据系统语言解析国家
    fun resolveCountryCode(locales: List<Locale>): String? {
        val countryEntries = countryConfig.countryEntries()
        if (countryEntries.isEmpty()) {
            return countryConfig.default
        }
        val regionLang = mutableMapOf<String, MutableList<Pair<String, String>>>()
        val langRegion = mutableMapOf<String, MutableList<Pair<String, String>>>()
        val aliasMap = mutableMapOf<String, String>()
        countryEntries.forEach { rw ->
            val code: String = rw.code
            val localeTag: String = rw.locale
            val aliases: List<String>? = rw.aliases
            // Underscores become hyphens, so a tag such as "en_US" parses to language "en" and
            // region "us" after lowercasing.
            val loc = Locale.forLanguageTag(localeTag.replace("_", "-"))
            val region = loc.country.lowercase(Locale.getDefault())
            val lang = loc.language.lowercase(Locale.getDefault())
            regionLang.getOrPut(region) { mutableListOf() }.add(lang to code)
            langRegion.getOrPut(lang) { mutableListOf() }.add(region to code)
            // collect alias codes
            aliases?.forEach { alias ->
                aliasMap.putIfAbsent(alias, code)
            }
        }
        val maps = LookupMaps(regionLang, langRegion, aliasMap)
        return locales.firstNotNullOfOrNull { loc ->
            val region = loc.country.lowercase(Locale.getDefault())
            val lang = loc.language.lowercase(Locale.getDefault())
            // For each locale, the order is: region index with language as tiebreaker, then
            // language index with region as tiebreaker, then aliases by region, then aliases by
            // language. For example, locale fr-CA with entries fr_FR and en_CA picks the en_CA
            // code by region.
            region.takeIf { it.isNotEmpty() }?.let { findMatch(maps.regions, it, lang) }
                ?: findMatch(maps.languages, lang, region)
                ?: maps.aliases[region]
                ?: maps.aliases[lang]
        } ?: countryConfig.default
    }

    class LookupMaps(
        val regions: Map<String, List<Pair<String, String>>>,
        val languages: Map<String, List<Pair<String, String>>>,
        val aliases: Map<String, String>,
    )

    private fun findMatch(
        map: Map<String, List<Pair<String, String>>>,
        key: String,
        preferred: String,
    ): String? {
        val list = map[key]
        if (list == null || list.isEmpty()) {
            return null
        }
        /**
         * With several candidates, the pair whose first value equals preferred wins, else the
         * first one in config order; for example, region "ch" with de and fr entries and language
         * "fr" picks the fr code.
         */
        return if (list.size > 1) {
            list.firstOrNull { it.first == preferred }?.second ?: list.first().second
        } else {
            list.first().second
        }
    }

    // FEAT: 根据url的host匹配配置中对应国家的host
    fun findHostForUrl(url: String): String? {
        val domain = uris.parse(url).host ?: return null
        var match: CountryEntry? = null
        for (entry in countryConfig.countryEntries()) {
            if ("default" == entry.code) continue
            val host = entry.host
            // An exact-case suffix match returns at once; a case-insensitive one is only
            // remembered, the first found, and is used if no exact match follows.
            if (domain.endsWith(host)) {
                return host
            }
            if (match == null && domain.endsWith(host, true)) {
                match = entry
            }
        }
        return match?.host
    }
}
