/*
 * Keeps search history ordered most recent first, with no repeated entries.
 */
package extension.search

import androidx.annotation.Keep

@Keep
internal class HistoryItems {

    val items: MutableList<NewSearchItem> = mutableListOf()

    fun addOrMoveToFront(searchItem: NewSearchItem) {
        // Entries count as the same only when both value and url match.
        items.removeAll { it.value == searchItem.value && it.url == searchItem.url }
        items.add(0, searchItem)
    }

    /**
     * Drops the oldest entries from the end; a size of zero or less empties the list.
     */
    fun limitSizeTo(size: Int) {
        while (items.size > size) {
            items.removeAt(items.size - 1)
        }
    }
}
