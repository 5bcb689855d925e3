/*
 * Shows terms as padded text chips in a RecyclerView. setItems swaps the whole list and redraws
 * every row, and each bind wires the chip's handlers to its term.
 */
package searchui

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.R

/**
 * One chip per term: a tap calls [chipClick]; with [iconClick], the chip's end icon calls it.
 */
class ChipSectionAdapter(
    private val chipClick: (String) -> Unit,
    private val iconClick: ((String) -> Unit)?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var items: List<String> = emptyList()

    fun setItems(items: List<String>) {
        this.items = items
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    /**
     * The padding values are raw pixels, not dp.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(TextView(parent.context).apply { setPadding(24, 12, 24, 12) }) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val term = items[position]
        (holder.itemView as TextView).apply {
            text = term
            setOnClickListener { chipClick(term) }
            // With iconClick set, every chip gets the history icon. A long press anywhere on the
            // chip calls iconClick, and returning true consumes that press.
            if (iconClick != null) {
                setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.search_icon_history, 0)
                setOnLongClickListener { iconClick.invoke(term); true }
            }
        }
    }
}
