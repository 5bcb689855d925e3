/*
 * Contract for a shown navigation level, which receives items and is cleared on release.
 */
package skeleton.navigation

import viewdata.NavigationViewData

interface NavigationLevel {
    fun setItems(items: ArrayList<NavigationViewData>)
    fun clear()
}
