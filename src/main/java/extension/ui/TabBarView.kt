package extension.ui

import android.content.Context
import android.util.AttributeSet

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

import org.koin.core.context.GlobalContext


import skeleton.ui.TabBarLogic

import views.ViewVisibility

class TabBarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    TabLayout(context, attrs, defStyleAttr), TabBarLogic.Presentation {
    /**
     * Resolved lazily, so no lookup happens in the layout editor, where onAttachedToWindow returns
     * before using it.
     */
    private val logic: TabBarLogic by lazy {
        val contextHolder = GlobalContext.getOrNull() ?: error("KoinApplication has not been started")
        contextHolder.get(TabBarLogic::class)
    }

    private var tabLayoutMediator: TabLayoutMediator? = null

    init {
        addOnTabSelectedListener(TabAppearanceListener())
    }

    override fun showTabs() {
        tabLayoutMediator?.detach()
        ViewVisibility.setVisible(this, false)
    }

    override fun showContent(content: TabBarLogic.TabBarContent) {
        ViewVisibility.setVisible(this, true)

        // Each call builds a new mediator. content.tabs needs an entry for every ViewPager
        // position, or indexing throws.
        tabLayoutMediator = TabLayoutMediator(this, content.viewPager) { tab, position ->
            content.tabs[position].let { tabInfo ->
                tab.text = tabInfo.text
                tabInfo.icon?.let { icon -> tab.setIcon(icon) }
                // The tint applies to the icon just set; a tab without an icon gets no tint.
                tabInfo.iconTint?.let { iconTint -> tab.icon?.setTint(iconTint) }
            }
        }.apply { attach() }
    }

    override fun hideTabs() {
        ViewVisibility.setVisible(this, false)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Edit mode has no started DI container, so the logic is skipped.
        if (isInEditMode) return
        logic.attachPresentation(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (isInEditMode) return
        logic.detachPresentation(this)
    }
}
