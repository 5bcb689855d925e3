package skeleton.search

import skeleton.io.Disposable

interface SearchSuggestionRetrieval<T> {
    /**
     * Starts loading the suggestions for [query]; disposing the result drops the request.
     */
    fun startSearch(callback: Callback<T>, query: String): Disposable

    interface Callback<T> {
        fun onSuccess(result: T, query: String)
        /**
         * Both outcomes carry the query, so a result can be matched to its request.
         */
        fun onFailure(query: String, e: Throwable)
    }
}
