/*
 * Declares a store of searched items, with clearing and listeners that receive the whole item
 * list.
 */
package skeleton.search

import extension.search.NewSearchItem

interface SearchHistory {
    fun add(item: NewSearchItem)
    fun add(listener: Listener)
    fun remove(listener: Listener)
    fun clear()

    interface Listener {
        fun onHistoryChanged(searchItems: List<NewSearchItem>)
    }
}
