/*
 * Shows search history as a row of chips and routes taps on them to the overlay logic. setItems
 * keeps the full history items and turns their labels into chip terms. Each listener maps a tap
 * back to a history item or raw term, or clears the history, through the overlay logic taken from
 * Koin.
 */
package extension.search.v2

import android.content.Context
import android.util.AttributeSet
import android.view.View
import extension.search.NewSearchItem
import org.koin.core.context.GlobalContext
import app.R

internal class Search2HistoryView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : Search2ChipSectionView(context, attrs, defStyleAttr) {

    /**
     * Resolved from Koin on first use, which only happens from a listener, so building the view
     * does not need the logic to exist yet.
     */
    private val logic: Search2OverlayLogic by lazy { GlobalContext.get().get<Search2OverlayLogic>() }
    override val title: String = context.getString(R.string.search_history_title)
    override val buttonText: String = context.getString(R.string.search_history_clear)

    private var historyItems: List<NewSearchItem.SearchItem> = emptyList()

    fun setItems(items: List<NewSearchItem.SearchItem>) {
        historyItems = items
        // Items whose label is null get no chip, so there can be fewer chips than stored items.
        setTerms(items.mapNotNull { it.label })
    }

    /**
     * If several items share a label, the first one wins. If none matches, the tap does nothing.
     */
    override val chipClickListener: (String) -> Unit = { term: String ->
        historyItems.firstOrNull { term == it.label }?.let { logic.searchFromHistoryItem(it) }
    }

    override val chipIconClickListener = { term: String ->
        logic.searchFromHistoryTerm(term)
    }

    override val buttonClickListener: (View) -> Unit = {
        logic.clearHistory()
    }

    // runs after all listeners above are initialized
    init {
        setUpViews()
    }
}
