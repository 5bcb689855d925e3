/*
 * Binds each kind of row in the third search overlay to its view binding. Headers set a title and
 * an optional action. Category, product and term rows show their text with the typed query in bold
 * through highlightQuery, and a tap hands the whole item to the click callback given at
 * construction. The adapter calls the bind that matches the holder's kind, passing the current
 * query each time.
 */
package suggestions

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import extension.main.ImageLoader
import extension.search.v3.Search3Item
import skeleton.lib.databinding.Search3ResultHeaderBinding
import skeleton.lib.databinding.Search3ResultItemCategoryBinding
import skeleton.lib.databinding.Search3ResultItemProductBinding
import skeleton.lib.databinding.Search3ResultSearchedTermBinding
import skeleton.search.highlightQuery

/**
 * A row of the third search overlay; a tap on a searchable row goes to its click listener.
 */
sealed class SearchItemViewHolder(view: View) : RecyclerView.ViewHolder(view)

/**
 * A section title with its optional action (text, icon and call), on the surface colour when it
 * has an action.
 */
class HeaderViewHolder(private val binding: Search3ResultHeaderBinding, private val backgroundColor: Int?, private val surfaceColor: Int?) :
    SearchItemViewHolder(binding.root) {
    fun bind(item: Search3Item.Header, highlight: String) {
        binding.title.setText(item.title)
        // Visibility is set on every bind, because a recycled holder may still show the action of
        // an earlier item.
        binding.action.visibility = if (item.action == null) View.GONE else View.VISIBLE
        item.action?.let { action ->
            binding.action.setText(action.actionText)
            // The icon goes on the start side, which is left or right depending on the layout
            // direction, and 0 leaves the other sides empty.
            binding.action.setCompoundDrawablesRelativeWithIntrinsicBounds(action.actionIcon, 0, 0, 0)
            // The click runs the action's own call and not the row's.
            binding.action.setOnClickListener { action.actionCall() }
        }
        (if (item.action == null) backgroundColor else surfaceColor)?.let { binding.root.setBackgroundColor(it) }
    }
}

class CategoryViewHolder(private val binding: Search3ResultItemCategoryBinding, private val onClick: (Search3Item) -> Unit) :
    SearchItemViewHolder(binding.root) {
    fun bind(item: Search3Item.Category, highlight: String) {
        // For example, the title "Running shoes" with the query " SHO " has "sho" bolded at index
        // 8.
        binding.title.text = highlightQuery(item.title, highlight)
        binding.subtitle.text = item.subtitle
        // The listener is set again on each bind, so a recycled row reports its current item.
        binding.root.setOnClickListener { onClick(item) }
    }
}

class ProductViewHolder(
    private val binding: Search3ResultItemProductBinding,
    private val imageLoader: ImageLoader,
    private val onClick: (Search3Item) -> Unit
) : SearchItemViewHolder(binding.root) {
    fun bind(item: Search3Item.Product, highlight: String) {
        binding.title.text = highlightQuery(item.name, highlight)
        binding.price.text = item.price
        // The image is loaded into the view on each bind, replacing whatever the recycled row
        // showed.
        imageLoader.load(item.imageUrl).into(binding.image)
        binding.root.setOnClickListener { onClick(item) }
    }
}

class TermViewHolder(private val binding: Search3ResultSearchedTermBinding, private val onClick: (Search3Item) -> Unit) :
    SearchItemViewHolder(binding.root) {
    fun bind(item: Search3Item.Term, highlight: String) {
        binding.title.text = highlightQuery(item.value, highlight)
        binding.root.setOnClickListener { onClick(item) }
    }
}
