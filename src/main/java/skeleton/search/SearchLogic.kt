/*
 * Declares the search controller contract: listener registration, suggestion requests, running
 * searches, clearing text and history, closing and expanding. SearchType records where a search
 * started, and suggestion and history picks carry the list position.
 */
package skeleton.search

import extension.search.NewSearchItem

interface SearchLogic {

    fun add(listener: Listener)
    fun remove(listener: Listener)

    fun requestSuggestions(query: String, isAutocompletion: Boolean, searchType: SearchType)
    fun search(query: String, searchType: SearchType)
    fun searchItem(item: NewSearchItem, searchType: SearchType)
    fun onTextCleared()
    fun close()
    fun expandSearchView()
    fun clearHistory()

    interface Listener {
        fun onOverlayShown()
        fun onOverlayHidden()
        fun onSearch(query: String, searchType: SearchType)
        // onClose and onTextCleared default to no-ops, so listeners override only what they need.
        fun onClose() = Unit
        fun onTextCleared() = Unit
    }

    sealed class SearchType {
        data class Suggestion(val pos: Int) : SearchType()
        data class History(val pos: Int) : SearchType()
        object Trending : SearchType()
        object Keyboard : SearchType()
    }
}
