/*
 * Starts a suggestion request by building the suggest URL for the query and issuing a GET. The
 * response is parsed into a Search3Result and handed, together with the query, to the callback.
 * The returned disposable cancels the request. When no URL can be built, an empty disposable is
 * returned and the callback is never called.
 */
package extension.search.v3

import extension.search.ExtSearchUrls

import net.EmptyDisposable

import functors.RequestCallback

import skeleton.io.Disposable
import skeleton.network.Retrieval
import skeleton.search.SearchSuggestionRetrieval

class Search3SuggestionRetrieval(
    private val retrieval: Retrieval,
    private val searchUrls: ExtSearchUrls
) : SearchSuggestionRetrieval<Search3Result> {

    override fun startSearch(
        callback: SearchSuggestionRetrieval.Callback<Search3Result>,
        query: String
    ): Disposable {
        return searchUrls.buildSuggestUrl(query)
            ?.let {
                retrieval.request(it)
                    .get(
                        Search3Result::class.java,
                        RequestCallback(
                            callback,
                            query
                        )
                    )
            }
            ?: EmptyDisposable()
    }

}
