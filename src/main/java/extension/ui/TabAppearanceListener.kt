/*
 * Switches a tab's text style between a selected and a normal appearance as tabs gain and lose
 * selection; reselecting changes nothing. Only the tab view's direct TextView children are
 * restyled, so text nested deeper keeps its style.
 */
package extension.ui

import android.widget.TextView

import androidx.core.view.children

import com.google.android.material.tabs.TabLayout

import app.R

class TabAppearanceListener : TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab) {
        tab.view.children.filterIsInstance(TextView::class.java).forEach { textView ->
            textView.setTextAppearance(R.style.TabLayoutSelectedTextAppearance)
        }
    }

    override fun onTabReselected(tab: TabLayout.Tab) {}

    override fun onTabUnselected(tab: TabLayout.Tab) {
        tab.view.children.filterIsInstance(TextView::class.java).forEach { textView ->
            textView.setTextAppearance(R.style.TabLayoutTextAppearance)
        }
    }
}
