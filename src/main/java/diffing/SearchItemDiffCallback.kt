package diffing

import androidx.recyclerview.widget.DiffUtil
import extension.search.v3.Search3Item

/**
 * Rows are the same when they are equal; headers compare by title, their action holding a lambda.
 */
class SearchItemDiffCallback : DiffUtil.ItemCallback<Search3Item>() {
    override fun areItemsTheSame(oldItem: Search3Item, newItem: Search3Item) =
        if (oldItem is Search3Item.Header && newItem is Search3Item.Header) oldItem.title == newItem.title else oldItem == newItem

    override fun areContentsTheSame(oldItem: Search3Item, newItem: Search3Item) = oldItem == newItem
}
