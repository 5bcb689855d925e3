/*
 * Android view showing the search input field, which registers itself as the SearchBoxLogic
 * presentation. The layout is inflated in init. Setup is posted when the view attaches to a
 * window: it wires the click to openSearch, sets the drawable and attaches this view. Detaching
 * from the window detaches it from the logic again, and hint and visibility arrive through the
 * Presentation methods.
 */
package extension.search.searchbox

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.view.isVisible
import org.koin.core.context.GlobalContext
import app.R
import skeleton.system.ResourceData
import views.setCompoundDrawable

class SearchBoxShopView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), SearchBoxLogic.Presentation {

    private val searchInput: TextView
    private val resourceData: ResourceData by lazy { GlobalContext.get().get<ResourceData>() }
    /**
     * Both dependencies are resolved lazily from the global Koin context on first use.
     */
    private val logic: SearchBoxLogic by lazy { GlobalContext.get().get<SearchBoxLogic>() }

    init {
        inflate(context, R.layout.search_box_item, this)
        searchInput = findViewById(R.id.search_input)
    }

    private fun setupSearchBox() {
        searchInput.setOnClickListener { openSearchFromClick() }
        searchInput.setCompoundDrawable(R.drawable.top_search_drawable)
        requestLayout()
        // Attaching last means the hint and visibility pushed by the logic land on a view that is
        // fully set up.
        logic.attachPresentation(this)
    }

    private fun openSearchFromClick() {
        logic.openSearch()
    }

    override fun setHint(hint: CharSequence) {
        searchInput.hint = hint
    }

    override fun setVisible(visible: Boolean) {
        // The androidx isVisible setter maps false to GONE, so a hidden box takes no layout space.
        isVisible = visible
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Posting defers setup to a later pass of the main thread's message queue instead of
        // running it during the attach call.
        post { setupSearchBox() }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        logic.detachPresentation(this)
    }
}
