/*
 * Builds a user-agent string by appending the values of enabled providers to a starting string,
 * joined by semicolons inside brackets. Providers are taken lazily from the Koin global context,
 * with duplicates dropped, and can be added or removed later. The last string built is kept so
 * that only changes are logged.
 */
package skeleton.shop

import org.koin.core.context.GlobalContext
import skeleton.log.Log
import skeleton.util.SortedSet
import uf.UserAgent

class ShopUserAgent : UserAgent {

    interface Provider {
        fun isEnabled(): Boolean
        fun get(): String?
    }

    private var lastUserAgentUsed: String? = null
    private val providers by lazy {
        SortedSet<Provider>(ShopUserAgent::class.java).apply {
            val found = GlobalContext.get().getAll<Provider>()
            // keep each provider only once, in the order it was found
            val seen = HashSet<Any>()
            val distinctProviders = ArrayList<Provider>()
            for (provider in found) {
                if (seen.add(provider)) {
                    distinctProviders.add(provider)
                }
            }
            addAll(distinctProviders.toTypedArray())
        }
    }
    private var infix = ""

    override fun userAgent(): String {
        return buildUserAgent("")
    }

    fun add(provider: Provider) {
        providers.add(provider)
    }

    fun buildUserAgent(startingUserAgent: String?): String {
        val initialUserAgent = startingUserAgent ?: ""
        // With no providers the starting string comes back as it is. If providers exist but all
        // are disabled or return null, "X" becomes "X[]".
        if (providers.isEmpty()) {
            return initialUserAgent
        }
        val infix = infix
        val activeProviders = providers.filter { it.isEnabled() }
        val ua = initialUserAgent + infix + "[" + activeProviders.mapNotNull { it.get() }.joinToString(";") + "]"
        if (lastUserAgentUsed != ua) {
            Log.log("UA %s", ua)
        }
        lastUserAgentUsed = ua
        return ua
    }

    fun remove(provider: Provider) {
        providers.remove(provider)
    }
}
