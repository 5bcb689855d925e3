/*
 * A ConstraintLayout header for a signed-in user. While attached to a window, it registers itself
 * as the presentation of a NavigationLoggedInHeaderLogic taken from the Koin container. It then
 * shows whatever welcome text that logic hands it in a GradientLabel.
 */
package skeleton.navigation

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import org.koin.core.context.GlobalContext
import app.R

class ExtNavigationHeaderViewLoggedIn : ConstraintLayout, NavigationLoggedInHeaderLogic.Presentation {

    /**
     * This is resolved on the first attach, not at construction, so Koin must be running by then.
     * If it is not, the attach throws IllegalStateException.
     */
    private val navigationHeaderLogic: NavigationLoggedInHeaderLogic by lazy {
        val holder = GlobalContext.getOrNull()
            ?: throw IllegalStateException("KoinApplication has not been started")
        holder.get(NavigationLoggedInHeaderLogic::class)
    }

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    override fun setWelcomeText(text: String) {
        // The safe call drops the text silently when the inflated layout has no label with this
        // id.
        findViewById<GradientLabel>(R.id.navigation_header_label)?.text = text
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        navigationHeaderLogic.attachPresentation(this)
    }

    override fun onDetachedFromWindow() {
        // The view detaches before super so the logic stops addressing a view that is leaving the
        // window.
        navigationHeaderLogic.detachPresentation(this)
        super.onDetachedFromWindow()
    }
}
