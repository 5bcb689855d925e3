/*
 * Android view for the suggestion overlay. It inflates its layout, installs a list adapter whose
 * two callbacks route back to the logic, and implements Presentation. It does so by toggling its
 * own visibility and by swapping between the result list and the empty-content view. It registers
 * with the logic while attached to a window and unregisters on detach, so the logic drives it only
 * while on screen. In edit mode the logic is never touched.
 */
package extension.search.v1

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import extension.search.SearchSuggestionAdapter
import presenter.onAttach
import presenter.onDetach
import app.R
import skeleton.di.lazyGet
import skeleton.search.SearchSuggestionViewData
import androidx.core.view.isVisible

class SearchSuggestionOverlayView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), SearchSuggestionOverlayLogic.Presentation {

    /**
     * Resolved lazily, so the lookup happens on first use: an attach call or an adapter callback.
     */
    private val logic: SearchSuggestionOverlayLogic by lazyGet()

    private val contentView by lazy { findViewById<View>(R.id.search_empty_content) }
    private val recyclerView by lazy { findViewById<RecyclerView>(R.id.recycler_view) }

    init {
        // Inflation must come before recyclerView is first read below, since its lazy findViewById
        // runs at that moment.
        LayoutInflater.from(context).inflate(R.layout.search_suggestion_overlay, this, true)
        recyclerView.layoutManager = LinearLayoutManager(context)
        // The first callback selects a tapped item. The second submits the item's label as a new
        // suggestion query.
        recyclerView.adapter = SearchSuggestionAdapter(
            { logic.selectSuggestion(it) },
            { logic.submitSuggestion(it.label) }
        )
    }

    override fun hideOverlay() {
        isVisible = false
    }

    override fun showOverlay() {
        isVisible = true
    }

    override fun showResults(query: String, list: List<SearchSuggestionViewData>) {
        (recyclerView.adapter as SearchSuggestionAdapter).run {
            updateData(list)
            updateQuery(query)
            // The whole list is redrawn after both data and query are replaced.
            notifyDataSetChanged()
        }
        recyclerView.isVisible = true
        contentView.isVisible = false
    }

    override fun showEmptyState() {
        recyclerView.isVisible = false
        contentView.isVisible = true
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (!isInEditMode) {
            logic.onAttach(this)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (!isInEditMode) {
            logic.onDetach(this)
        }
    }
}
