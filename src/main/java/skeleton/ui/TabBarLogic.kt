/*
 * Declares the tab bar contract: content supplies a ViewPager2 plus a title and index per
 * position, and the presentation is told to show or hide tabs and which content to show.
 */
package skeleton.ui

import androidx.viewpager2.widget.ViewPager2

interface TabBarLogic {
    interface TabBarContent {
        val viewPager: ViewPager2
        fun getPageTitle(position: Int): String
        fun getPageIndex(position: Int): Int
    }

    interface Presentation {
        fun showTabs()
        fun hideTabs()
        fun showContent(tabBarContent: TabBarContent)
    }

    fun attachPresentation(presentation: Presentation)

    fun setContent(tabBarContent: TabBarContent)
    fun bindContent(tabBarContent: TabBarContent)
    fun removeContent(tabBarContent: TabBarContent)

    fun selectNextTab()
    fun selectPreviousTab()

    fun detachPresentation(presentation: Presentation)
}
