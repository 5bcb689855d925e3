/*
 * Builds the suggest URL for a query and issues a GET parsed into SuggestionResult, with
 * RequestCallback carrying the query back to the callback.
 */
package extension.search

import suggestions.SuggestionResult
import net.EmptyDisposable
import functors.RequestCallback
import skeleton.io.Disposable
import skeleton.network.Retrieval
import skeleton.search.SearchSuggestionRetrieval

internal class ExtSearchSuggestionRetrieval(
    private val retrieval: Retrieval,
    private val searchUrls: ExtSearchUrls
) : SearchSuggestionRetrieval<SuggestionResult> {

    override fun startSearch(
        callback: SearchSuggestionRetrieval.Callback<SuggestionResult>,
        query: String
    ): Disposable {

        // With no suggest URL configured, this returns an EmptyDisposable and the callback is
        // never invoked for that query.
        val url: String = searchUrls.buildSuggestUrl(query) ?: return EmptyDisposable()

        return retrieval.request(url)
                .get(SuggestionResult::class.java, RequestCallback(callback, query))
    }

}
