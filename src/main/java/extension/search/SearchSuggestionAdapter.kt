/*
 * Renders suggestion rows from a list and a query that the caller sets. Headers become plain
 * TextViews and suggestions become SearchItemViews, both created in code.
 */
package extension.search

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import skeleton.search.SearchItemView
import skeleton.search.SearchSuggestionViewData

/**
 * Rows of the suggestion overlay: a header's text, or a suggestion with its icon. A tap on a row
 * calls [onItem]; a tap on its icon calls [onIcon].
 */
class SearchSuggestionAdapter(
    private val onItem: (SearchSuggestionViewData) -> Unit,
    private val onIcon: (SearchSuggestionViewData) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var items: List<SearchSuggestionViewData> = emptyList()
    private var query = ""

    /**
     * Only swaps the list and raises no change notification, so the rows on screen change after
     * the caller notifies or they rebind.
     */
    fun updateData(list: List<SearchSuggestionViewData>) {
        items = list
    }

    /**
     * The query is read at the next bind of each suggestion row.
     */
    fun updateQuery(query: String) {
        this.query = query
    }

    override fun getItemCount() = items.size

    /**
     * Type 0 is a header and 1 a suggestion, and onCreateViewHolder picks the view by this type.
     */
    override fun getItemViewType(position: Int) = if (items[position] is SearchSuggestionViewData.HeaderItem) 0 else 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(if (viewType == 0) TextView(parent.context) else SearchItemView(parent.context)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        val view = holder.itemView
        if (view is SearchItemView && item is SearchSuggestionViewData.SuggestionItem) {
            view.bind(item, query, true)
            // The listeners are set on each bind, so a recycled view reports its current item.
            view.setOnClickListener { onItem(item) }
            view.icon.setOnClickListener { onIcon(item) }
        } else if (view is TextView) {
            view.text = item.label
        }
    }
}
