/*
 * Suggestion row that inflates search_item_view into itself and reads two tint colors from theme
 * attributes, falling back to color resources. bind shows the suggestion's tinted drawable before
 * the label, with the query highlighted in the label, and toggles the trailing icon.
 */
package skeleton.search

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat

import app.R
import androidx.core.view.isVisible

import org.koin.core.context.GlobalContext

import skeleton.search.SearchSuggestionViewData.SuggestionItem
import skeleton.system.ResourceData

class SearchItemView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val resourceData: ResourceData by lazy { GlobalContext.get().get<ResourceData>() }
    private val iconTintColor: Int
    private val textDrawableTintColor: Int
    val label: TextView
    val icon: ImageView

    init {
        // Values resolve from attrs first, then the searchSuggestionOverlayTheme attribute, then
        // the SearchSuggestionOverlayStyle default.
        val typedArray = context.theme.obtainStyledAttributes(
                attrs,
                R.styleable.SearchSuggestionOverlayView,
                R.attr.searchSuggestionOverlayTheme,
                R.style.SearchSuggestionOverlayStyle
        )
        iconTintColor = typedArray.getColor(
                R.styleable.SearchSuggestionOverlayView_overlayIconTint,
                resourceData.getInteger(R.color.search_icon_tint_color)
        )
        textDrawableTintColor = typedArray.getColor(
                R.styleable.SearchSuggestionOverlayView_overlayTextDrawableTint,
                resourceData.getInteger(R.color.search_text_drawable_tint_color)
        )
        // Both colors are already copied into fields, so the typed array can be recycled here.
        typedArray.recycle()

        // Passing true attaches the inflated children to this layout, which lets findViewById
        // below locate label and icon.
        LayoutInflater.from(context)
            .inflate(R.layout.search_item_view, this, true)
        label = findViewById(R.id.label)
        icon = findViewById(R.id.icon)
        icon.setColorFilter(iconTintColor)
    }

    fun bind(suggestionItem: SuggestionItem, query: String, iconVisible: Boolean) {
        // If getDrawable returns null, tinting is skipped and the label gets no start drawable.
        // SRC_IN keeps the drawable's shape but paints it fully in the tint color.
        resourceData.getDrawable(suggestionItem.imageResId).also {
            it?.colorFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                    textDrawableTintColor,
                    BlendModeCompat.SRC_IN
            )
        }.also {
            label.setCompoundDrawablesWithIntrinsicBounds(it, null, null, null)
        }
        // highlightQuery receives the raw label and query and builds the displayed text.
        label.text = highlightQuery(suggestionItem.label, query)
        icon.isVisible = iconVisible
    }
}
