package skeleton.navigation

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import globals.KoinHolder
import app.R
import resolver.ContextHolder

class ExtNavigationHeaderViewLoggedIn : ConstraintLayout, NavigationLoggedInHeaderLogic.Presentation {

    /**
     * Resolved on first use, so building the view before Koin starts is fine, but attaching it
     * then throws IllegalStateException.
     */
    private val navigationHeaderLogic: NavigationLoggedInHeaderLogic by lazy {
        val holder = KoinHolder.instance
            ?: throw IllegalStateException("KoinApplication has not been started")
        ContextHolder.get(holder, NavigationLoggedInHeaderLogic::class) as NavigationLoggedInHeaderLogic
    }

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    override fun setWelcomeText(text: String) {
        // Does nothing when this layout has no such label.
        findViewById<GradientLabel>(R.id.navigation_header_label)?.text = text
    }

    /**
     * Attaching after super and detaching before super keeps this view registered with the logic
     * only while it is in a window.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        navigationHeaderLogic.attachPresentation(this)
    }

    override fun onDetachedFromWindow() {
        navigationHeaderLogic.detachPresentation(this)
        super.onDetachedFromWindow()
    }
}
