/*
 * A toolbar that inflates its own content (back button, logo image and title), fixes it to the
 * screen width and takes its ToolbarLogic from Koin. Showing or hiding the navigation icon toggles
 * the back button and moves the title between a start-aligned and a centred position. On each
 * measure the content width is corrected if the screen width changed, and the logo and title
 * margins grow to clear any action menu. Setting a title hides the logo.
 */
package extension.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.ActionMenuView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children

import org.koin.core.context.GlobalContext

import skeleton.lib.databinding.ToolbarContentBinding
import skeleton.ui.AbstractToolbarView
import skeleton.ui.ToolbarLogic

class ExtToolbarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AbstractToolbarView(context, attrs) {

    companion object {
        private const val MAIN_PAGE_TOOLBAR_HORIZONTAL_BIAS = 0.5f
    }

    // resolved lazily from the globally started Koin instance
    private val mToolbarLogic: ToolbarLogic by lazy {
        // getOrNull yields null when Koin has not been started, so the first call to
        // getToolbarLogic throws IllegalStateException.
        val koin = GlobalContext.getOrNull() ?: error("KoinApplication has not been started")
        koin.get(ToolbarLogic::class)
    }
    override fun getToolbarLogic(): ToolbarLogic
        = mToolbarLogic

    private val toolbarContentBinding = ToolbarContentBinding.inflate(LayoutInflater.from(context))

    init {
        // The view itself handles back clicks until setNavigationOnClickListener replaces this
        // listener.
        toolbarContentBinding.navigationBarButtonBack.setOnClickListener(this)

        // The width is the screen width in pixels at construction, and onMeasure corrects it if
        // that width later differs.
        addView(
            toolbarContentBinding.root,
            Toolbar.LayoutParams(
                context.resources.displayMetrics.widthPixels,
                Toolbar.LayoutParams.MATCH_PARENT
            )
        )
    }

    override fun showLogo() {
        toolbarContentBinding.navigationBarLogoImage.visibility = View.VISIBLE
    }

    override fun hideLogo() {
        // INVISIBLE keeps the logo's space in the layout, unlike GONE.
        toolbarContentBinding.navigationBarLogoImage.visibility = View.INVISIBLE
    }

    override fun hideNavigationIcon() {
        toolbarContentBinding.navigationBarButtonBack.visibility = View.INVISIBLE

        //reset alignment of navigation bar title
        val params = toolbarContentBinding.navigationBarLogoTitle.layoutParams as? ConstraintLayout.LayoutParams
        params?.let {
            // Copying marginEnd into marginStart makes the margins equal, so a bias of 0.5 centres
            // the title and undoes the start margin set by showNavigationIcon.
            it.marginStart = it.marginEnd
            it.horizontalBias = MAIN_PAGE_TOOLBAR_HORIZONTAL_BIAS
        }
        toolbarContentBinding.navigationBarLogoTitle.layoutParams = params
    }

    override fun showNavigationIcon() {
        toolbarContentBinding.navigationBarButtonBack.visibility = View.VISIBLE

        //set alignment of navigation bar title for next page
        val params = toolbarContentBinding.navigationBarLogoTitle.layoutParams as? ConstraintLayout.LayoutParams
        params?.let {
            // The start margin equals the back button's laid-out width, and a bias of 0 pins the
            // title to the start, just after the button.
            it.marginStart = toolbarContentBinding.navigationBarButtonBack.width
            it.horizontalBias = 0.0f
        }
        toolbarContentBinding.navigationBarLogoTitle.layoutParams = params
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        // For example, if the screen width changes from 1080 to 2340 pixels, the root's width is
        // set to 2340.
        if (context.resources.displayMetrics.widthPixels != toolbarContentBinding.root.width) {
            toolbarContentBinding.root.layoutParams?.width =
                context.resources.displayMetrics.widthPixels
            // Assigning the same params object back requests a new layout with the changed width.
            toolbarContentBinding.root.layoutParams = toolbarContentBinding.root.layoutParams
        }

        val actionMenuView = children.filterIsInstance<ActionMenuView>().firstOrNull()
        actionMenuView?.let {
            val actionMenuMeasuredWidth = it.measuredWidth
            val logoMeasuredWidth =
                (toolbarContentBinding.navigationBarLogoImage.layoutParams as? ViewGroup.MarginLayoutParams)?.marginStart
                    ?: 0
            // The logo's start margin serves as the current clearance. For a 144 px menu and a 48
            // px margin, the logo and title get 144 px on both sides and stay centred. Once the
            // margin equals the menu width, the test fails, so the margins are not set again.
            if (actionMenuMeasuredWidth > logoMeasuredWidth) {
                //update alignment of logo and title
                val logoParams =
                    toolbarContentBinding.navigationBarLogoImage.layoutParams as? ConstraintLayout.LayoutParams
                logoParams?.let { params ->
                    params.marginStart = actionMenuMeasuredWidth
                    params.marginEnd = actionMenuMeasuredWidth
                }
                toolbarContentBinding.navigationBarLogoImage.layoutParams = logoParams

                val titleParams =
                    toolbarContentBinding.navigationBarLogoTitle.layoutParams as? ConstraintLayout.LayoutParams
                titleParams?.let { params ->
                    params.marginStart = actionMenuMeasuredWidth
                    params.marginEnd = actionMenuMeasuredWidth
                }
                toolbarContentBinding.navigationBarLogoTitle.layoutParams = titleParams
            }
        }
    }

    override fun setNavigationOnClickListener(listener: View.OnClickListener?) {
        // This replaces the listener set in init, so the view no longer receives back clicks
        // itself.
        toolbarContentBinding.navigationBarButtonBack.setOnClickListener(listener)
    }

    override fun setTitle(title: CharSequence?) {
        // The title and the logo share the toolbar's centre, so setting any title, even null,
        // hides the logo.
        hideLogo()
        toolbarContentBinding.navigationBarLogoTitle.text = title?.toString()?.trim()
    }
}
