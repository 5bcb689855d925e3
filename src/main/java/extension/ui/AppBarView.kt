/*
 * An AppBarLayout that inflates app_bar into itself and registers with AppBarLogic while attached
 * to a window. It carries out the logic's show, hide, expand and collapse calls. Scroll offsets
 * are turned into a remaining height and a fraction, which are passed to the logic.
 */
package extension.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import com.google.android.material.appbar.AppBarLayout
import app.R
import org.koin.core.context.GlobalContext
import skeleton.ui.AppBarLogic

class AppBarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppBarLayout(context, attrs), AppBarLogic.Presentation, AppBarLayout.OnOffsetChangedListener
{
    private val logic: AppBarLogic by lazy { GlobalContext.get().get<AppBarLogic>() }

    init
    {
        View.inflate(context, R.layout.app_bar, this)
        addOnOffsetChangedListener(this)
    }

    override fun hide()
    {
        layoutParams.height = 0
    }

    override fun onOffsetChanged(appBarLayout: AppBarLayout?, offset: Int)
    {
        val range = totalScrollRange
        // The offset runs from -range when collapsed to 0 when expanded. With range 200, an offset
        // of -50 gives height 150 and fraction 0.75. A range of 0 yields 0 so that nothing is
        // divided by zero.
        val heightPercentage = if (range == 0) 0F else (offset + range).toFloat() / range
        logic.onOffsetChanged(offset + range, heightPercentage)
    }

    override fun show()
    {
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
    }

    override fun collapse()
    {
        setExpanded(false)
    }

    override fun onAttachedToWindow()
    {
        super.onAttachedToWindow()
        if (isInEditMode) return
        logic.attachPresentation(this)
    }

    override fun onDetachedFromWindow()
    {
        super.onDetachedFromWindow()
        if (isInEditMode) return
        logic.detachPresentation(this)
    }

    override fun expand()
    {
        setExpanded(true)
    }
}
