package skeleton.search

interface SearchSuggestionRetrieval<T> {
    interface Callback<T> {
        fun onSuccess(result: T?, query: String)
        /**
         * Both outcomes carry the query, so a result can be matched to its request.
         */
        fun onFailure(query: String, e: Throwable)
    }
}
