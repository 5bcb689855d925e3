package com.ralnenix.ogkit.bottomNavigation.navigation

import app.R
import com.ralnenix.ogkit.customer.CustomerRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import tabs.BottomNavigationGraph
import tabs.BottomNavigationResourceProviderImpl

/**
 * The tabs of the bottom bar, in bar order; the cart and wishlist tabs carry the customer's counts
 * as badges.
 */
class BottomNavigationControllerImpl(
    graph: BottomNavigationGraph,
    resourceProvider: BottomNavigationResourceProviderImpl,
    customerRepository: CustomerRepository,
) {
    val tabs: List<Int> = graph.tabs

    val entries: Flow<List<BottomNavigationViewEntry>> =
        combine(customerRepository.cartCount, customerRepository.wishlistCount) { cart, wishlist ->
            tabs.map { resourceProvider.entry(it, if (it == R.id.cart) cart else if (it == R.id.wishlist) wishlist else 0) }
        }
}
