package tabs

import app.R

/**
 * The tabs of the bottom navigation, in bar order.
 */
class BottomNavigationGraph {
    val tabs = listOf(R.id.shop, R.id.assortment, R.id.wishlist, R.id.cart, R.id.profile)
}
