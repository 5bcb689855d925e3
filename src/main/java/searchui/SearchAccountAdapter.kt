/*
 * Binds each SearchTerm to a plain TextView showing its label with its icon above it, and hands
 * taps to the callbacks. setItems replaces the list and redraws every row.
 */
package searchui

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/**
 * The account shortcut tiles; a tap goes to [callbacks] with the tile's position.
 */
internal class SearchAccountAdapter(private val callbacks: SearchAccountCallbacks) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var items: List<SearchTerm> = emptyList()

    fun setItems(items: List<SearchTerm>) {
        this.items = items
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(TextView(parent.context)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val term = items[position]
        (holder.itemView as TextView).apply {
            text = term.label
            // term.icon is a drawable resource id placed on top; 0 leaves the tile without an
            // icon.
            setCompoundDrawablesRelativeWithIntrinsicBounds(0, term.icon, 0, 0)
            // The position is captured at bind time, so it is the tile's index in the bound list,
            // e.g. 2 for the third tile.
            setOnClickListener { callbacks.onTileClicked(position, term) }
        }
    }
}
