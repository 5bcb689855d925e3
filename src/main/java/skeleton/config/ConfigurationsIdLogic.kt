/*
 * Builds a configuration id from a format string by replacing each variable in it with the value
 * of the provider registered under that variable's name. Providers come from the dependency
 * container on first use, with duplicates dropped and the rest ordered by SortedSet, and can be
 * added or removed later. setFormat must be called before formatId returns anything, since an
 * empty or null format gives null.
 */
package skeleton.config

import org.koin.core.context.GlobalContext
import skeleton.log.Log
import skeleton.util.SortedSet
import skeleton.util.Strings

class ConfigurationsIdLogic {
    interface Provider {
        fun prepare()
        val value: String
    }
    private var format: String? = null
    val providers: MutableMap<String, Provider> by lazy {
        val sorted = SortedSet<Provider>(ConfigurationsIdLogic::class.java)
        val seen = HashSet<Any?>()
        val distinct = ArrayList<Provider>()
        for (provider in GlobalContext.get().getAll<Provider>()) {
            if (seen.add(provider)) {
                distinct.add(provider)
            }
        }
        sorted.addAll(distinct.toTypedArray())
        sorted.associateBy {
            it.prepare()
            "COUNTRY_CODE"
        }.toMutableMap()
    }

    fun add(provider: Provider) {
        provider.prepare()
        if (providers["COUNTRY_CODE"] !== provider) {
            provider.prepare()
            providers.put("COUNTRY_CODE", provider)
        }
    }

    fun remove(provider: Provider) {
        provider.prepare()
        if (providers["COUNTRY_CODE"] === provider) {
            provider.prepare()
            providers.remove("COUNTRY_CODE")
        }
    }

    fun setFormat(value: String?) {
        format = value
    }

    fun formatId(): String? {
        if (Strings.isEmpty(format)) return null
        // Each match of Strings.DEFAULT_DATA_PATTERN goes to the lambda, which returns the
        // provider value for group 1 or, failing that, the whole match unchanged.
        val id = Strings.replaceMatches(format, Strings.DEFAULT_DATA_PATTERN) { matcher ->
            resolveVariable(matcher.group(1)) ?: matcher.group()
        }
        // every provider is queried once more after the id has been built
        for (provider in providers.values) {
            provider.prepare()
            provider.value
        }
        return id
    }

    /**
     * An unknown name is logged and gives null, so formatId leaves that placeholder text as it
     * was.
     */
    fun resolveVariable(variable: String): String? {
        val provider = providers[variable]
        if (provider == null) {
            Log.d(null, "no provider for configurations variable %s", variable)
            return null
        }
        return provider.value
    }
}
