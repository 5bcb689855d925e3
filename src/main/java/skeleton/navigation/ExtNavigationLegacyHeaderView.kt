/*
 * A LinearLayout header backed by a LegacyNavigationHeaderLogic from Koin. While attached, it is
 * that logic's presentation and shows the header text and logout visibility the logic pushes. A
 * click anywhere on the view is forwarded to the logic's listeners.
 */
package skeleton.navigation

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import org.koin.core.context.GlobalContext
import app.R

class ExtNavigationLegacyHeaderView : LinearLayout, LegacyNavigationHeaderLogic.Presentation,
    View.OnClickListener {

    private val navigationHeaderLogic: LegacyNavigationHeaderLogic by lazy {
        val holder = GlobalContext.getOrNull()
            ?: throw IllegalStateException("KoinApplication has not been started")
        holder.get(LegacyNavigationHeaderLogic::class)
    }

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    override fun setHeaderText(text: String) {
        this.findViewById<TextView>(R.id.drawer_header_text)?.text = text
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The click handler is set on attach and cleared on detach, so clicks reach listeners only
        // while the view is attached.
        this.setOnClickListener(this)
        // setPresentation runs refresh at once, so the text and logout button are filled as soon
        // as the view attaches.
        this.navigationHeaderLogic.setPresentation(this)
    }

    override fun onClick(clickedView: View) {
        // Every listener gets onHeaderClicked; this view never calls onLogoutRequested.
        this.navigationHeaderLogic.listeners.notifyAll { listener -> listener.onHeaderClicked() }
    }

    override fun onDetachedFromWindow() {
        this.navigationHeaderLogic.detachPresentation(this)
        this.setOnClickListener(null)
        super.onDetachedFromWindow()
    }

    override fun setLogoutVisible(isVisible: Boolean) {
        findViewById<View>(R.id.btn_logout)?.visibility = if (isVisible) {
            View.VISIBLE
        } else {
            // GONE also frees the button's space in the layout, unlike INVISIBLE.
            View.GONE
        }
    }
}
