/*
 * Holds at most one presentation and one content at a time. attachPresentation shows the stored
 * content, or hides the tabs when there is none. setContent stores the content and binds it, while
 * bindContent only pushes it to whatever presentation is attached. removeContent acts only on the
 * content it stored. The next and previous calls step the stored pager one page and stay within
 * its range.
 */
package uj

import skeleton.ui.TabBarLogic

/**
 * Keeps the tab bar view and the pager content it shows; the content is shown as soon as both are
 * there.
 */
class ExtTabBarLogic : TabBarLogic {

    private var presentation: TabBarLogic.Presentation? = null
    private var content: TabBarLogic.TabBarContent? = null

    override fun attachPresentation(presentation: TabBarLogic.Presentation) {
        this.presentation = presentation
        // With no stored content, the newly attached presentation hides its tabs.
        content?.let { presentation.showContent(it) } ?: presentation.hideTabs()
    }

    override fun detachPresentation(presentation: TabBarLogic.Presentation) {
        // The identity check stops a late detach of an older presentation from dropping a newer
        // one.
        if (this.presentation === presentation) this.presentation = null
    }

    override fun setContent(tabBarContent: TabBarLogic.TabBarContent) {
        content = tabBarContent
        bindContent(tabBarContent)
    }

    override fun bindContent(tabBarContent: TabBarLogic.TabBarContent) {
        presentation?.showContent(tabBarContent)
    }

    override fun removeContent(tabBarContent: TabBarLogic.TabBarContent) {
        // Removing any instance other than the stored one changes nothing.
        if (content !== tabBarContent) return
        content = null
        presentation?.hideTabs()
    }

    override fun selectNextTab() {
        val pager = content?.viewPager ?: return
        // With 3 items and currentItem 2, the test 3 < 3 fails and the pager stays put; a null
        // adapter counts as 0 items.
        if (pager.currentItem + 1 < (pager.adapter?.itemCount ?: 0)) pager.currentItem = pager.currentItem + 1
    }

    override fun selectPreviousTab() {
        val pager = content?.viewPager ?: return
        if (pager.currentItem > 0) pager.currentItem = pager.currentItem - 1
    }
}
