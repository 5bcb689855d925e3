/*
 * Android view that implements the overlay's Presentation. It inflates its layout, reads
 * background and surface colors from theme attributes, and sets up a RecyclerView whose adapter
 * reports taps back to the logic's onItemSelected. The logic is injected lazily and linked through
 * the attach and detach hooks. Loading, empty state and list visibility are toggled independently,
 * so the last call made decides what shows.
 */
package extension.search.v3

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.R
import presenter.onAttach
import presenter.onDetach
import skeleton.di.lazyGet

class Search3OverlayView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr),
    Search3OverlayLogic.Presentation {

    /**
     * Assigned in init, falling back to white when the theme attribute is missing.
     */
    private var backgroundColor: Int? = null
    private var surfaceColor: Int? = null

    companion object {
        private const val DEFAULT_BACKGROUND_COLOR = Color.WHITE
    }

    /**
     * Resolved on first use, which must come after the inflate in init.
     */
    private val emptyView by lazy { findViewById<View>(R.id.search_empty_content) }
    private val logic: Search3OverlayLogic by lazyGet()
    private val suggestionsView by lazy { findViewById<RecyclerView>(R.id.suggestions) }
    private val suggestionLoading by lazy { findViewById<ProgressBar>(R.id.progress_bar) }
    private val binding by lazy { findViewById<FrameLayout>(R.id.search3_overlay) }

    init {
        // Must run first, because suggestionsView is looked up below.
        LayoutInflater.from(context).inflate(R.layout.search_3_overlay, this, true)

        // Falls back to the search2OverlayTheme attribute when attrs gives no value. The array is
        // recycled once both colors are read.
        val styledAttributes =
            context.obtainStyledAttributes(
                attrs,
                R.styleable.Search2OverlayView,
                R.attr.search2OverlayTheme,
                0
            )

        backgroundColor = styledAttributes.getColor(
            R.styleable.Search2OverlayView_backgroundColor,
            DEFAULT_BACKGROUND_COLOR
        )

        surfaceColor = styledAttributes.getColor(
            R.styleable.Search2OverlayView_surfaceColor,
            DEFAULT_BACKGROUND_COLOR
        )

        styledAttributes.recycle()

        suggestionsView.layoutManager = LinearLayoutManager(suggestionsView.context)
        suggestionsView.adapter = Search3SuggestionsAdapter(backgroundColor, surfaceColor) { logic.onItemSelected(it) }
    }

    override fun showSuggestions(query: String, suggestions: List<Search3Item>) {
        setProperBackground(suggestions)
        // The cast relies on the adapter set in init. notifyDataSetChanged rebinds every row, so a
        // new highlight query also reaches rows whose items are unchanged.
        with(suggestionsView.adapter as Search3SuggestionsAdapter) {
            queryHighlightText = query

            submitList(suggestions)
            notifyDataSetChanged()
        }
        // In refreshUI this runs after setEmptyState, so an empty list hides the RecyclerView even
        // if the empty state is off.
        suggestionsView.isVisible = suggestions.isNotEmpty()
    }

    override fun setEmptyState(isEmpty: Boolean) {
        suggestionsView.isVisible = !isEmpty
        emptyView.isVisible = isEmpty
    }

    override fun setLoading(isLoading: Boolean) {
        suggestionLoading.isVisible = isLoading
    }

    /**
     * A leading Header that has an action, such as the history header with its clear button, gets
     * the surface color. Anything else gets the background color.
     */
    private fun setProperBackground(suggestions: List<Search3Item>) {
        val color = when (suggestions.firstOrNull() is Search3Item.Header) {
            true -> {
                val sectionItem = (suggestions.first() as Search3Item.Header)
                when (sectionItem.action) {
                    null -> backgroundColor
                    else -> surfaceColor
                }
            }

            false -> backgroundColor
        }
        binding.setBackgroundColor(color ?: Color.WHITE)
    }

    override fun hide() {
        isVisible = false
    }

    override fun show() {
        isVisible = true
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // In the layout editor preview these logic calls are skipped.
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
