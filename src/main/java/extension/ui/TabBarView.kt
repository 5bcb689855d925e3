/*
 * A TabLayout that serves as the presentation for a Koin-provided TabBarLogic. It registers with
 * the logic when attached to a window and unregisters when detached. The logic then drives its
 * visibility and hands it content whose ViewPager is linked to the tabs. Both steps are skipped in
 * the layout editor's edit mode.
 */
package extension.ui

import android.content.Context
import android.util.AttributeSet

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

import org.koin.core.context.GlobalContext


import skeleton.ui.TabBarLogic

import androidx.core.view.isVisible

class TabBarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    TabLayout(context, attrs, defStyleAttr), TabBarLogic.Presentation {
    /**
     * Lazy, so the Koin lookup happens on first attach and never in edit mode.
     */
    private val logic: TabBarLogic by lazy {
        val contextHolder = GlobalContext.getOrNull() ?: error("KoinApplication has not been started")
        contextHolder.get(TabBarLogic::class)
    }

    /**
     * Kept so the next showContent can detach the old pager link before making a new one.
     */
    private var tabLayoutMediator: TabLayoutMediator? = null

    init {
        addOnTabSelectedListener(TabAppearanceListener())
    }

    override fun showTabs() {
        isVisible = true
    }

    override fun showContent(content: TabBarLogic.TabBarContent) {
        isVisible = true
        // Detaching first stops the previous mediator from keeping the tabs in sync with the old
        // pager.
        tabLayoutMediator?.detach()

        // Each call builds a new mediator in place of the previous one; each tab takes the
        // content's title and page id for its position.
        tabLayoutMediator = TabLayoutMediator(this, content.viewPager) { tab, position ->
            tab.text = content.getPageTitle(position)
            tab.id = content.getPageIndex(position)
        }.apply { attach() }
    }

    override fun hideTabs() {
        isVisible = false
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Koin is not running in the layout editor's edit mode, and resolving logic there would
        // throw.
        if (isInEditMode) return
        logic.attachPresentation(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (isInEditMode) return
        logic.detachPresentation(this)
    }
}
