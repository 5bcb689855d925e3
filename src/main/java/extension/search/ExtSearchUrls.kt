/*
 * Builds search and suggestion URLs from app config templates. A template containing %s gets the
 * encoded query substituted; otherwise the query is appended.
 */
package extension.search

import net.UrlUtils
import skeleton.config.AppConfig

class ExtSearchUrls(
    private val appConfig: AppConfig
) {

    fun resolveSuggestionUrl(suggestion: NewSearchItem): String? {
        val link = suggestion.url
        // An item's own link, resolved against baseUrl, takes precedence; only if it is missing or
        // unresolvable does the search template get used.
        if (link != null) {
            val resolved = UrlUtils.resolve(appConfig.baseUrl, link)
            if (resolved != null) {
                return resolved
            }
        }

        val queryString = suggestion.value

        return appConfig.resolveUrlString("url.api_search").let { urlTemplate ->
            if (queryString == null) {
                // This returns from resolveSuggestionUrl itself, not just from the let block.
                return null
            }
            // For example, a value of " shoes " with template "/search?q=%s" gives
            // "/search?q=shoes".
            val query = UrlUtils.encode(queryString.trim())
            if (urlTemplate.contains("%s")) urlTemplate.format(query) else urlTemplate + query
        }
    }

    fun buildSuggestUrl(query: String): String? {
        val suggestionQuery = UrlUtils.encode(query)

        // Unlike the search template, a missing suggest template yields null rather than a
        // default.
        val urlTemplate = appConfig.resolveUrlString("url.api_suggest", null) ?: return null

        return if (urlTemplate.contains("%s")) urlTemplate.format(suggestionQuery) else urlTemplate + suggestionQuery
    }

}
