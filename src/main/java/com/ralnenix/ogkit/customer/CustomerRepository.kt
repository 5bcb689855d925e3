package com.ralnenix.ogkit.customer

import kotlinx.coroutines.flow.Flow

/**
 * The counts of the customer's cart and wishlist.
 */
interface CustomerRepository {
    val cartCount: Flow<Int>
    val wishlistCount: Flow<Int>
}
