/*
 * Base view for a titled section of chips laid out in one non-wrapping flexbox row, with an
 * optional button. Subclasses supply the title, the chip and icon click handlers, and the button
 * text and listener through overridable properties. setUpViews inflates the layout and creates the
 * adapter, so it must run before setTerms.
 */
package extension.search.v2

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import app.R
import searchui.ChipSectionAdapter
import androidx.core.view.isVisible

internal abstract class Search2ChipSectionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    abstract val title: String

    abstract val chipClickListener: (String) -> Unit

    open val chipIconClickListener: ((String) -> Unit)? = null

    open val buttonText: String? = null

    open val buttonClickListener: ((View) -> Unit)? = null

    private lateinit var recycler: RecyclerView

    /**
     * Kept out of init because subclass property overrides are not yet initialized while this
     * superclass constructor runs.
     */
    fun setUpViews() {
        recycler = LayoutInflater.from(context)
            .inflate(R.layout.search_2_chip_section, this, true).findViewById(R.id.recycler)
        findViewById<TextView>(R.id.title).apply {
            text = title
        }
        findViewById<Button>(R.id.button).apply {
            // A null buttonText simply leaves the button without text; visibility is decided
            // below.
            setText(buttonText)
            buttonClickListener?.let { clickListener ->
                setOnClickListener { clickListener.invoke(it) }
            }
            // The button is hidden when the text is null, empty or whitespace only; for example, "
            // " hides it even though setText applied that text.
            isVisible = !buttonText.isNullOrBlank()
        }
        recycler.apply {
            layoutManager = FlexboxLayoutManager(context).apply {
                // NOWRAP keeps every chip on a single line instead of letting chips wrap into new
                // rows.
                flexWrap = FlexWrap.NOWRAP
            }
            adapter = ChipSectionAdapter(chipClickListener, chipIconClickListener)
        }
    }

    /**
     * Throws UninitializedPropertyAccessException if setUpViews has not run yet, because recycler
     * is lateinit.
     */
    fun setTerms(terms: List<String>) {
        (recycler.adapter as ChipSectionAdapter).setItems(terms)
    }
}
