/*
 * Renders an icon-text navigation row: the title text, an icon shown through image logic supplied
 * by Koin, and a badge that is hidden when there is none.
 */
package skeleton.navigation

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import extension.navigation.NavigationNodeView
import navigationsupport.NavigationImageLogic
import org.koin.core.context.GlobalContext
import app.R
import viewdata.IconTextNodeViewData

class NavigationIconTextNodeView : ConstraintLayout, NavigationNodeView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)


    /**
     * Fetched from Koin on first render rather than at construction, so inflating the view alone
     * does not touch Koin.
     */
    private val iconSourceDisplayer: NavigationImageLogic by lazy {
        GlobalContext.get().get<NavigationImageLogic>()
    }

    override fun render(entry: IconTextNodeViewData) {
        findViewById<TextView>(R.id.navigation_entry_title).text = entry.label
        iconSourceDisplayer.display(findViewById(R.id.navigation_entry_icon), entry.icon)
        findViewById<TextView>(R.id.navigation_entry_badge).apply {
            // A null badge still sets the text "null", but the next line hides the view.
            text = entry.badge.toString()
            isVisible = entry.badge != null
        }
    }
}
