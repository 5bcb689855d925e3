/*
 * Receives trimmed query changes and declares listeners told of loaded, possibly null, or failed
 * suggestions of type T.
 */
package skeleton.search

interface SearchSuggestionLogic {
    fun onQueryChanged(query: String)

    interface Listener<T> {
        fun onSuggestionsLoaded(newSuggestions: T?, query: String)
        fun onQueryChanged(query: String) = Unit
        fun onSuggestionsFailed(query: String) = Unit
    }
}
