package skeleton.ogkitcompat.customer

import com.ralnenix.ogkit.customer.CustomerRepository

/**
 * The customer's counts as the shop's bridge events report them.
 */
class CartWishlistBadgeCounter(
    cartBadgeCounterDataSource: CartBadgeCounterDataSource,
    wishlistBadgeCounterDataSource: WishlistBadgeCounterDataSource,
) : CustomerRepository {
    override val cartCount = cartBadgeCounterDataSource.badgeCounter
    override val wishlistCount = wishlistBadgeCounterDataSource.badgeCounter
}
