/*
 * Inflates the search_2_account layout and shows account shortcut terms in a RecyclerView grid
 * with three spans and fixed spacing between cells. The adapter is created once in init, and
 * setAccountShortcuts passes new terms to it. Navigator and SearchTracking are fetched lazily from
 * the global Koin context on first access, and they are internal so other code in the module can
 * read them.
 */
package extension.search.v2

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralnenix.ogkit.navigation.Navigator
import extension.search.SearchTracking
import org.koin.core.context.GlobalContext
import app.R
import searchui.GridSpacingDecoration
import searchui.SearchAccountAdapter
import searchui.SearchAccountCallbacks
import searchui.SearchTerm

internal class Search2AccountView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    internal val navigator: Navigator by lazy { GlobalContext.get().get<Navigator>() }

    internal val searchTracking: SearchTracking by lazy { GlobalContext.get().get<SearchTracking>() }

    private val recycler: RecyclerView

    init {
        LayoutInflater.from(context).inflate(R.layout.search_2_account, this, true)

        // The inflate call attached the layout to this view, so findViewById can already find the
        // recycler here.
        recycler = findViewById(R.id.recycler)
        recycler.apply {
            layoutManager = GridLayoutManager(
                recycler.context,
                SPAN_COUNT
            )
            addItemDecoration(
                GridSpacingDecoration(
                    SPAN_COUNT,
                    (8 * Resources.getSystem().displayMetrics.density).toInt()
                )
            )
            adapter = SearchAccountAdapter(
                SearchAccountCallbacks(
                    this@Search2AccountView,
                    recycler
                )
            )
        }
    }

    /**
     * Relies on the adapter set in init being a SearchAccountAdapter, so the cast holds as long as
     * nothing else replaces the adapter.
     */
    fun setAccountShortcuts(terms: List<SearchTerm>) {
        (recycler.adapter as SearchAccountAdapter).setItems(terms)
    }

    companion object {

        private const val SPAN_COUNT = 3

        private const val COLUMN_COUNT = 3
    }
}
