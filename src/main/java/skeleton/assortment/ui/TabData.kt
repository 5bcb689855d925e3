/*
 * Holds the tab strip: chosen tab, its image, and every tab.
 */
package skeleton.assortment.ui

import skeleton.navigation.ApiNavigationEntry

data class TabData(
    val selection: Selection, // preselected Tab
    val image: Image,
    val tabs: List<ApiNavigationEntry>,
)
