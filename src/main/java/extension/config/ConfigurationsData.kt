/*
 * Maps configuration ids to URLs resolved against a base URL, compiling each id into a pattern
 * that must match the whole id.
 */
package extension.config

import skeleton.util.Uris
import skeleton.log.Log
import java.util.regex.Pattern

class ConfigurationsData {
    private var configurations: List<Entry> = emptyList()
    private var ids: List<Pattern> = emptyList()
    private var urls: List<String> = emptyList()

    data class Entry(
        val id: String,
        val url: String
    ) {
        fun withBaseUrl(baseUrl: String?): Entry {
            return Entry(id, Uris.resolve(baseUrl, url))
        }
    }

    fun loadConfigurations(baseUrl: String?, data: List<Map<String, String>>) {
        // Each map contributes only its first key as the id and its first value as the URL; an
        // empty map throws.
        configurations = data.map { item ->
            Entry(id = item.keys.toList()[0], url = item.values.toList()[0])
        }.map { it.withBaseUrl(baseUrl) }
        // ids may contain "*" wildcards
        ids = configurations.map {
            // Other regex characters keep their regex meaning; for example, "app*" becomes "app.*"
            // and matches "app-main".
            it.id.replace("*", ".*")
        }.map { Pattern.compile(it) }
        urls = configurations.map { it.url }
        if (ids.isEmpty() || urls.isEmpty()) {
            Log.warn("no configurations data")
        }
        if (ids.size != urls.size) {
            Log.d(null, "bad configurations data:\nids: %s\nurls: %s", ids, urls)
        }
    }

    /**
     * A null id or no matching pattern returns null; when several patterns match, the earliest
     * entry wins.
     */
    fun resolveUrl(id: String?): String? {
        return id?.let { idToUse ->
            ids.zip(urls).firstOrNull { it.first.matcher(idToUse).matches() }?.second
        }
    }
}
