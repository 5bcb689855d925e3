package skeleton.navigation

import navigationitems.NavigationViewItem

/**
 * Receives the converted view items of one navigation list and can be emptied.
 */
interface NavigationLevel {
    fun setItems(items: ArrayList<NavigationViewItem>)
    fun clear()
}
