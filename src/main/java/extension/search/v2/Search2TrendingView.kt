/*
 * A chip section titled from a string resource that lists trending terms; tapping a chip starts a
 * trending search through the shared overlay logic.
 */
package extension.search.v2

import android.content.Context
import android.util.AttributeSet
import org.koin.core.context.GlobalContext
import app.R

internal class Search2TrendingView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : Search2ChipSectionView(context, attrs, defStyleAttr) {

    /**
     * Resolved from Koin only on the first chip click.
     */
    private val logic: Search2OverlayLogic by lazy {
        val holder = checkNotNull(GlobalContext.getOrNull()) { "KoinApplication has not been started" }
        holder.get(Search2OverlayLogic::class)
    }

    /**
     * Both overrides are assigned above the init block, so setUpViews sees them set.
     */
    override val title: String = context.getString(R.string.search_trending_title)

    override val chipClickListener: (String) -> Unit = { logic.searchTrending(it) }

    init {
        setUpViews()
    }
}
