/*
 * Shows search suggestion items in a RecyclerView. Each item's layout resource id doubles as its
 * view type, so one value both chooses and inflates the layout. onCreateViewHolder maps that id to
 * the matching view holder. onBindViewHolder casts the item to the type that holder expects and
 * binds it with the current highlight text. Header holders receive the optional colors, the other
 * holders receive the click callback, and product holders also receive the image loader. List
 * updates are diffed with SearchItemDiffCallback.
 */
package extension.search.v3

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.annotation.ColorInt
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import org.koin.core.context.GlobalContext

import extension.main.ImageLoader

import app.R

import diffing.SearchItemDiffCallback


import suggestions.CategoryViewHolder
import suggestions.HeaderViewHolder
import suggestions.ProductViewHolder
import suggestions.SearchItemViewHolder
import suggestions.TermViewHolder

import skeleton.lib.databinding.Search3ResultHeaderBinding
import skeleton.lib.databinding.Search3ResultItemCategoryBinding
import skeleton.lib.databinding.Search3ResultItemProductBinding
import skeleton.lib.databinding.Search3ResultSearchedTermBinding

internal class Search3SuggestionsAdapter(
    @ColorInt private val backgroundColor: Int?,
    @ColorInt private val surfaceColor: Int?,
    private val onItemClickedListener: (Search3Item) -> Unit
) : ListAdapter<Search3Item, RecyclerView.ViewHolder>(
    SearchItemDiffCallback()
) {

    // Resolved from the globally started container on first use
    private val imageLoader: ImageLoader by lazy {
        // Fails with an error when the first product holder is created if the global container has
        // not been started.
        val koin = GlobalContext.getOrNull() ?: error("KoinApplication has not been started")
        koin.get(ImageLoader::class)
    }

    /**
     * This value is passed to every bind; assigning it does not rebind rows already on screen.
     */
    var queryHighlightText: String = ""

    override fun getItemViewType(position: Int): Int {
        // The when has no else branch, so any new item type needs a branch here and a matching one
        // in onCreateViewHolder.
        return when (getItem(position)) {
            is Search3Item.Header -> R.layout.search_3_result_header
            is Search3Item.Category -> R.layout.search_3_result_item_category
            is Search3Item.Product -> R.layout.search_3_result_item_product
            is Search3Item.Term -> R.layout.search_3_result_searched_term
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        // The item cast holds because the holder was created for the view type taken from the same
        // item's class.
        when (val viewHolder = holder as SearchItemViewHolder) {
            is HeaderViewHolder -> viewHolder.bind(getItem(position) as Search3Item.Header, queryHighlightText)
            is CategoryViewHolder -> viewHolder.bind(getItem(position) as Search3Item.Category, queryHighlightText)
            is ProductViewHolder -> viewHolder.bind(getItem(position) as Search3Item.Product, queryHighlightText)
            is TermViewHolder -> viewHolder.bind(getItem(position) as Search3Item.Term, queryHighlightText)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // attachToRoot is false because RecyclerView attaches the item view itself.
        val view = inflater.inflate(viewType, parent, false)

        return when (viewType) {
            R.layout.search_3_result_header -> {
                HeaderViewHolder(Search3ResultHeaderBinding.bind(view), backgroundColor, surfaceColor)
            }
            R.layout.search_3_result_item_category -> {
                CategoryViewHolder(Search3ResultItemCategoryBinding.bind(view), onItemClickedListener)
            }
            R.layout.search_3_result_item_product -> {
                ProductViewHolder(Search3ResultItemProductBinding.bind(view), imageLoader, onItemClickedListener)
            }
            R.layout.search_3_result_searched_term -> {
                TermViewHolder(Search3ResultSearchedTermBinding.bind(view), onItemClickedListener)
            }
            else -> {
                // Reached only for a view type other than the four layouts returned by
                // getItemViewType.
                throw IllegalArgumentException("Invalid viewType: $viewType")
            }
        }
    }
}
