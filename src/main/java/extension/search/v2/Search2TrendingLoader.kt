/*
 * Fetches trending search terms from a configured URL when the search_v2_trending feature is on,
 * stores the latest list and pushes it to listeners. The listeners start as every Listener bound
 * in Koin, deduplicated, looked up on first use. add then registers further ones and replays the
 * current terms to each at once. When the feature is off, refresh publishes an empty list instead,
 * and every config change triggers a refresh.
 */
package extension.search.v2

import org.koin.core.context.GlobalContext
import skeleton.config.AppConfig
import skeleton.config.AppConfigProvider
import skeleton.log.Log
import skeleton.network.Retrieval
import skeleton.util.Listeners

internal class Search2TrendingLoader(
        private val appConfig: AppConfig,
        private val retrieval: Retrieval
) : AppConfigProvider.Listener {

    interface Listener {
        fun onTermsChanged(terms: List<String>)
    }

    // All registered listeners of this type, without duplicates, looked up on first use
    private val listeners: Listeners<Listener> by lazy {
        // GlobalContext.get() throws if Koin is not started. The HashSet uses equals, so equal
        // bindings are notified only once.
        val found = GlobalContext.get().getAll<Listener>()
        val seen = HashSet<Any?>()
        val unique = ArrayList<Listener>()
        for (listener in found) {
            if (seen.add(listener)) {
                unique.add(listener)
            }
        }
        Listeners(
                Search2TrendingLoader::class.java,
                unique.toTypedArray()
        )
    }

    /**
     * The last published list, replayed to newly added listeners. It stays empty until a fetch
     * succeeds.
     */
    private var terms: List<String> = emptyList()

    fun refresh() {
        if (appConfig.getFeature("search_v2_trending")) {
            retrieval.request(appConfig.resolveUrlString("url.api_search_v2_trending"))
                    .get(Search2TrendingLoader.TermList::class.java, object : Retrieval.Callback<TermList?> {
                        override fun onSuccess(terms: TermList?) {
                            // A null body is ignored. Entries with a null term are dropped, so
                            // [{term:"a"},{term:null}] yields ["a"].
                            terms?.let {
                                setTerms(it.mapNotNull { term -> term.term })
                            }
                        }

                        // Failures are only logged; the previously published terms stay in place.
                        override fun onError(error: Throwable) {
                            Log.d(error, "Failed retrieving trending search terms")
                        }
                    })
        } else {
            setTerms(emptyList())
        }
    }

    fun add(listener: Listener) {
        listeners.add(listener)
        // Calls back immediately, so a late listener gets the current state without waiting for
        // the next change.
        listener.onTermsChanged(terms)
    }

    fun remove(listener: Listener) {
        listeners.remove(listener)
    }

    fun setTerms(value: List<String>) {
        terms = value
        listeners.notifyAll { it.onTermsChanged(value) }
    }

    override fun onConfigChanged(appConfig: AppConfig) {
        refresh()
    }

    data class ResponseTerm(val term: String?)

    /**
     * A non-generic subclass records ResponseTerm in its superclass type, so the Class token
     * passed to get can describe the element type.
     */
    class TermList : ArrayList<ResponseTerm>()
}
