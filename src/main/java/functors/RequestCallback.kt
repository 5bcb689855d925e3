package functors

import skeleton.network.Retrieval
import skeleton.search.SearchSuggestionRetrieval

/**
 * Hands a retrieval's outcome to a suggestion callback together with the query it answers.
 */
class RequestCallback<T>(
    private val callback: SearchSuggestionRetrieval.Callback<T>,
    private val query: String
) : Retrieval.Callback<T> {

    override fun onSuccess(result: T) = callback.onSuccess(result, query)

    override fun onError(t: Throwable) = callback.onFailure(query, t)
}
