/*
 * Merges string-to-string header maps from pluggable providers into one map. Providers are
 * resolved from Koin when the set is first used and can be added or removed afterwards.
 * collectHeaders asks each provider for its headers at the time of the call.
 */
package skeleton.shop

import org.koin.core.context.GlobalContext
import skeleton.util.Functors
import skeleton.util.SortedSet

class CustomShopHeaders {

    private val providers: SortedSet<Provider> by lazy {
        val set = SortedSet<Provider>(CustomShopHeaders::class.java)
        val classes = GlobalContext.get().getAll<Provider>()
        // keeps only the first provider for each key
        val seen = HashSet<Any>()
        val uniq = ArrayList<Provider>()
        for (provider in classes) {
            if (seen.add(provider)) {
                uniq.add(provider)
            }
        }
        set.addAll(uniq.toTypedArray())
        set
    }

    /**
     * Builds a fresh map on each call. When two providers return the same header name, the one
     * Functors.forEach visits later wins, because putAll overwrites existing keys.
     */
    fun collectHeaders(): HashMap<String, String> {
        val result = HashMap<String, String>()
        Functors.forEach(providers) { provider ->
            val headers = provider.getHeaders()
            result.putAll(headers)
        }
        return result
    }

    fun add(provider: Provider) {
        providers.add(provider)
    }

    fun remove(provider: Provider) {
        providers.remove(provider)
    }

    interface Provider {
        fun getHeaders(): Map<String, String>
    }

}
