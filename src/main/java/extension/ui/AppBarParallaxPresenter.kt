/*
 * A FrameLayout that shows the parallax view chosen by AppBarParallaxLogic, registered with that
 * logic only while attached to a window. It stays hidden until the logic gives it a view. The
 * logic also pushes a parallax multiplier, which is written into the layout params only when they
 * are CollapsingToolbarLayout params.
 */
package extension.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.isVisible
import com.google.android.material.appbar.CollapsingToolbarLayout
import org.koin.core.context.GlobalContext
import skeleton.ui.AppBarParallaxLogic

class AppBarParallaxPresenter @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr), AppBarParallaxLogic.Presenter
{
    // Resolved lazily from Koin; because of the edit-mode checks below, the layout preview never
    // reaches the container.
    private val logic: AppBarParallaxLogic by lazy { GlobalContext.get().get<AppBarParallaxLogic>() }

    init
    {
        isVisible = false
    }

    override fun onAttachedToWindow()
    {
        super.onAttachedToWindow()
        if (isInEditMode) return
        logic.attachPresenter(this)
    }

    override fun onDetachedFromWindow()
    {
        super.onDetachedFromWindow()
        if (isInEditMode) return
        logic.detachPresenter(this)
    }

    override fun setParallaxView(view: View?)
    {
        removeAllViews()
        view?.let { addView(it) }
        isVisible = view != null
    }

    override fun setParallaxMultiplier(multiplier: Float)
    {
        val layoutParams = layoutParams
        // Outside a CollapsingToolbarLayout the multiplier is ignored.
        if (layoutParams !is CollapsingToolbarLayout.LayoutParams) return
        layoutParams.parallaxMultiplier = multiplier
    }
}
