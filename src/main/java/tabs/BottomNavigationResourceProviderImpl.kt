/*
 * Builds the bottom bar entry for a tab id. It pairs the tab's label text and icon resource with
 * the badge count given by the caller.
 */
package tabs

import android.content.res.Resources
import app.R
import com.ralnenix.ogkit.bottomNavigation.navigation.BottomNavigationViewEntry

/**
 * The label and icon of each tab.
 */
class BottomNavigationResourceProviderImpl(private val resources: Resources) {
    fun entry(tabId: Int, badgeCount: Int): BottomNavigationViewEntry {
        // Any id that is not listed gets the profile label and icon, so an unknown id still yields
        // a profile entry.
        val (label, icon) = when (tabId) {
            R.id.shop -> R.string.navigation_shop to R.drawable.tab_shop
            R.id.assortment -> R.string.navigation_assortment to R.drawable.tab_assortment
            R.id.wishlist -> R.string.navigation_wishlist to R.drawable.tab_wishlist
            R.id.cart -> R.string.navigation_cart to R.drawable.tab_cart
            else -> R.string.navigation_profile to R.drawable.tab_profile
        }
        // The label is resolved to text here, while the icon goes on as a resource id.
        return BottomNavigationViewEntry(tabId, resources.getString(label), icon, badgeCount)
    }
}
