/*
 * A search overlay panel that inflates its layout, wires the suggestion list and custom button to
 * Search2OverlayLogic, and implements its Presentation so the logic can push results, history,
 * trending and account state into the child views. The logic and ResourceData come from the global
 * Koin container on first use. Child views are looked up lazily by id, so they resolve only after
 * the inflate in init has run. Attaching to a window registers this view with the logic and then
 * sets the button's visibility, and detaching unregisters it.
 */
package extension.search.v2

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.koin.core.context.GlobalContext
import extension.search.NewSearchItem
import extension.search.SearchSuggestionAdapter
import androidx.core.view.isVisible
import presenter.onAttach
import presenter.onDetach
import searchui.SearchTerm
import app.R
import skeleton.search.SearchSuggestionViewData
import skeleton.system.ResourceData

internal class Search2OverlayView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), Search2OverlayLogic.Presentation {

    /**
     * Looked up on first access, not at construction. The init lambdas only touch it when invoked,
     * so the first lookup happens on attach or on the first click. checkNotNull throws
     * IllegalStateException if Koin has not been started.
     */
    private val logic: Search2OverlayLogic by lazy {
        val holder = checkNotNull(GlobalContext.getOrNull()) { "KoinApplication has not been started" }
        holder.get(Search2OverlayLogic::class)
    }
    private val resourceData: ResourceData by lazy {
        val holder = checkNotNull(GlobalContext.getOrNull()) { "KoinApplication has not been started" }
        holder.get(ResourceData::class)
    }
    /**
     * These lookups must not run before the inflate in init adds the children; findViewById would
     * return null before then.
     */
    private val emptyView by lazy { findViewById<View>(R.id.search_empty_content) }
    private val suggestionsView by lazy { findViewById<RecyclerView>(R.id.suggestions) }
    private val history by lazy { findViewById<Search2HistoryView>(R.id.history) }
    private val trending by lazy { findViewById<Search2ChipSectionView>(R.id.trending) }
    private val account by lazy { findViewById<Search2AccountView>(R.id.account) }
    private val customButton by lazy { findViewById<Button>(R.id.customButton) }
    private val contentContainer by lazy { findViewById<LinearLayout>(R.id.searchOverlayContentContainer) }

    init {
        // attachToRoot is true, so the layout's views become direct descendants of this
        // FrameLayout, which the lazy findViewById calls depend on.
        LayoutInflater.from(context).inflate(R.layout.search_2_overlay, this, true)
        suggestionsView.apply {
            layoutManager = LinearLayoutManager(context)
            // The first callback receives a full suggestion item. The second receives a term and
            // searches by its label only.
            adapter = SearchSuggestionAdapter({ logic.searchFromSuggestionItem(it) }, { logic.searchFromSuggestionTerm(it.label) })
        }
        customButton.setOnClickListener { logic.onCustomButtonClicked() }
    }

    override fun hide() {
        this.isVisible = false
    }

    override fun show() {
        this.isVisible = true
    }

    override fun setSearchResults(query: String, items: List<NewSearchItem.SearchItem>) {
        // The cast relies on the adapter set in init. The data and query are updated first, then
        // notifyDataSetChanged rebinds every row.
        with(suggestionsView.adapter as SearchSuggestionAdapter) {
            updateData(SearchSuggestionViewData.buildSuggestions(context, items))
            updateQuery(query)
            notifyDataSetChanged()
        }
        // An empty result still updates the adapter, but the list is hidden.
        suggestionsView.isVisible = items.isNotEmpty()
    }

    override fun setEmptyState(visible: Boolean) {
        // Suggestions are hidden whatever the flag is; only the empty view follows it.
        suggestionsView.isVisible = false
        emptyView.isVisible = visible
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Skipped in the layout editor, where Koin is not running and the lazy lookup would throw.
        if (!isInEditMode) {
            logic.onAttach(this)
        }
        // Queried after onAttach, so the logic already holds this presentation when it decides.
        if (!isInEditMode) setCustomButtonVisibility(logic.shouldShowCustomButton())
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (!isInEditMode) {
            logic.onDetach(this)
        }
    }

    override fun setAccountShortcuts(items: List<SearchTerm>) {
        // The section is hidden for an empty list, but it is still handed the items.
        account.isVisible = items.isNotEmpty()
        account.setAccountShortcuts(items)
    }

    override fun setCategoriesLayoutExtraPadding(isCustomButtonFeatureEnabled: Boolean) {
        // Example: with a base of 16px and an extra of 48px, the bottom padding becomes 64px when
        // the feature is enabled and 16px otherwise.
        val paddingBottom = resourceData.getDimensionPixelSize(R.dimen.search_overlay_content_container_padding_bottom)
        val paddingBottomExtra = resourceData.getDimensionPixelSize(R.dimen.search_overlay_content_container_padding_bottom_extra)
        // Start, top and end padding are kept as they are; only the bottom is replaced.
        contentContainer.setPaddingRelative(
                contentContainer.paddingStart,
                contentContainer.paddingTop,
                contentContainer.paddingEnd,
                if (isCustomButtonFeatureEnabled) paddingBottom + paddingBottomExtra else paddingBottom
        )
    }

    override fun setCustomButtonVisibility(isVisible: Boolean) {
        // GONE rather than INVISIBLE, so the hidden button takes no layout space.
        customButton.visibility = if (isVisible) VISIBLE else GONE
    }

    override fun setHistoryTerms(items: List<NewSearchItem.SearchItem>) {
        history.isVisible = items.isNotEmpty()
        history.setItems(items)
    }

    override fun setTrendingTerms(items: List<String>) {
        trending.isVisible = items.isNotEmpty()
        trending.setTerms(items)
    }
}
