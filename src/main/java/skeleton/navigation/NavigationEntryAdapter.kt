/*
 * Shows a flat list of navigation view data in a RecyclerView, using one of three layouts per
 * item. getItemViewType maps each view-data subtype to a number, onCreateViewHolder inflates the
 * layout and holder for that number, and onBindViewHolder casts the holder back by the same
 * subtype, so these three mappings must stay in step. Clicks on icon-text and image rows pass the
 * row's entry to onEntryClick, while section headers only show a title. setEntries replaces the
 * whole list and redraws every row.
 */
package skeleton.navigation

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.R
import viewdata.IconTextNodeViewData
import viewdata.ImageNodeViewData
import viewdata.NavigationViewData
import viewdata.SectionViewData

class NavigationEntryAdapter(
    private var entries: List<out NavigationViewData> = emptyList(),
    private val nodeLayout: Int = R.layout.navigation_icon_text_node,
    private val imageNodeLayout: Int = R.layout.navigation_image_node,
    private val sectionHeaderLayout: Int = R.layout.navigation_section,
    val onEntryClick: (NavigationEntry) -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    init {
        // Stable ids let RecyclerView keep rows matched to their views across full redraws;
        // getItemId supplies them.
        setHasStableIds(true)
    }

    fun setEntries(entries: ArrayList<NavigationViewData>) {
        // Skips the redraw when the new list equals the current one, which List equality compares
        // by content.
        if (entries == this.entries) return
        this.entries = entries
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return entries.size
    }

    /**
     * The id is the hash of the item's id, or of a section's title, widened to Long, so a section
     * titled "Shop" gets "Shop".hashCode(); the when has no else, so a new view-data subtype needs
     * a branch here.
     */
    override fun getItemId(position: Int): Long {
        val entry = entries[position]
        return when (entry) {
            is IconTextNodeViewData -> entry.id
            is SectionViewData -> entry.title
            is ImageNodeViewData -> entry.id
        }.hashCode().toLong()
    }

    override fun getItemViewType(position: Int): Int {
        return when (entries[position]) {
            is IconTextNodeViewData -> 0
            is SectionViewData -> 1
            is ImageNodeViewData -> 2
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val entry = entries[position]) {
            is IconTextNodeViewData -> (holder as TextNodeViewHolder).bind(entry)
            is SectionViewData -> (holder as SectionHeaderViewHolder).bind(entry)
            is ImageNodeViewData -> (holder as ImageNodeViewHolder).bind(entry)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view: View
        return when (viewType) {
            0 -> {
                view = LayoutInflater.from(parent.context).inflate(this.nodeLayout, parent, false)
                TextNodeViewHolder(view)
            }
            2 -> {
                view = LayoutInflater.from(parent.context).inflate(this.imageNodeLayout, parent, false)
                ImageNodeViewHolder(view)
            }
            1 -> {
                view = LayoutInflater.from(parent.context).inflate(this.sectionHeaderLayout, parent, false)
                SectionHeaderViewHolder(view)
            }
            else -> throw IllegalArgumentException("Not handled: $viewType")
        }
    }

    inner class TextNodeViewHolder(private val view: View) : RecyclerView.ViewHolder(view) {

        fun bind(viewData: IconTextNodeViewData) {
            val container = view.findViewById<NavigationIconTextNodeView>(R.id.navigation_entry_container)
            container.render(viewData)
            // Setting the listener on every bind replaces the one left from the view's previous
            // item, so a recycled row reports its current entry.
            view.setOnClickListener { onEntryClick(viewData.entry) }
        }

    }

    inner class ImageNodeViewHolder(private val view: View) : RecyclerView.ViewHolder(view) {

        fun bind(viewData: ImageNodeViewData) {
            val container = view.findViewById<NavigationImageNodeView>(R.id.navigation_entry_container)
            container.bindEntry(viewData)
            view.setOnClickListener { onEntryClick(viewData.entry) }
        }
    }

    inner class SectionHeaderViewHolder(private val view: View) : RecyclerView.ViewHolder(view) {

        fun bind(viewData: SectionViewData) {
            view.findViewById<TextView>(R.id.navigation_entry_title).text = viewData.title
        }
    }
}
