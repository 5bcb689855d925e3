/*
 * Coordinates the collapsing toolbar's parallax area. An attached teaser view supplies the content
 * and the multiplier, and an attached presenter displays them. App bar offsets drive the
 * navigation icon tint between the collapsed and extended colors, the title visibility and the
 * teaser's multiplier. updatePresentation pushes the current teaser, or none, to the presenter and
 * sets the toolbar's expanded background.
 */
package extension.ui

import android.animation.ArgbEvaluator
import app.R
import skeleton.navigation.AbstractNavigationTeaserView
import skeleton.system.ResourceData
import skeleton.ui.AppBarLogic
import skeleton.ui.AppBarParallaxLogic
import skeleton.ui.ToolbarLogic

class ExtAppBarParallaxLogic(private val resourceData: ResourceData, private val toolbarLogic: ToolbarLogic) : AppBarParallaxLogic, AppBarLogic.Listener, ToolbarLogic.Listener
{
    override fun onOffsetChanged(offset: Int, heightPercentage: Float)
    {
        // With no teaser view attached the offset is ignored, so the tint and the title keep their
        // last values.
        val presentation = presentation ?: return
        toolbarLogic.setNavigationIconTintColor(colorEvaluator.evaluate(heightPercentage))
        // The title shows only when the bar is fully collapsed, with the fraction exactly 0.
        toolbarLogic.setTitleVisible(heightPercentage == 0F)
        presentation.setMultiplier(heightPercentage)
    }

    override fun onDetached()
    {
        updatePresentation()
    }

    override fun onShown()
    {
    }

    override fun onClicked()
    {
    }

    override fun onChanged()
    {
        updatePresentation()
    }

    override fun attachPresenter(presenter: AppBarParallaxLogic.Presenter)
    {
        if (presenter === this.presenter) return
        this.presenter = presenter
        updatePresentation()
    }

    override fun detachPresenter(presenter: AppBarParallaxLogic.Presenter)
    {
        if (presenter !== this.presenter) return
        this.presenter = null
    }

    override fun detachTeaserView(teaserView: AbstractNavigationTeaserView)
    {
        if (teaserView !== presentation) return
        presentation = null
        updatePresentation()
        // Clears the tint set by offset changes, which stop updating it once no teaser is
        // attached.
        toolbarLogic.setNavigationIconTintColor(null)
    }

    override fun attachTeaserView(teaserView: AbstractNavigationTeaserView)
    {
        if (teaserView === presentation) return
        presentation = teaserView
        updatePresentation()
    }

    fun updatePresentation()
    {
        // With no teaser the multiplier falls back to 1 and the view to null, which
        // AppBarParallaxPresenter treats as hidden.
        presenter?.setParallaxMultiplier(presentation?.multiplier ?: 1F)
        presenter?.setParallaxView(presentation?.view)
        toolbarLogic.setExpandedBackground(presentation != null)
    }

    private var presentation: AppBarParallaxLogic.Presentation? = null
    private var presenter: AppBarParallaxLogic.Presenter? = null

    private val colorEvaluator by lazy {
        val navigationCollapsedColor = resourceData.getInteger(R.color.navigation_up_collapsed)
        val navigationExtendedColor = resourceData.getInteger(R.color.navigation_up_extended)
        ColorTransition(navigationCollapsedColor, navigationExtendedColor)
    }

    class ColorTransition(private val startColor: Int, private val endColor: Int)
    {
        private val evaluator = ArgbEvaluator()
        /**
         * A fraction of 0 gives the collapsed color and 1 gives the extended color; values in
         * between blend each ARGB channel.
         */
        fun evaluate(fraction: Float) = evaluator.evaluate(fraction, startColor, endColor) as Int
    }
}
