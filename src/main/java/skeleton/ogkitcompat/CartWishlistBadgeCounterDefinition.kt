package skeleton.ogkitcompat

import bq.i_2
import skeleton.ogkitcompat.customer.CartBadgeCounterDataSource
import skeleton.ogkitcompat.customer.WishlistBadgeCounterDataSource
import tq.CartWishlistBadgeCounter
import yp.a_2

/**
 * Combines the cart and wishlist badge data sources into one counter.
 */
internal object CartWishlistBadgeCounterDefinition : Function2<i_2, a_2, CartWishlistBadgeCounter> {
    override fun invoke(
        scope: i_2,
        parameters: a_2,
    ): CartWishlistBadgeCounter = CartWishlistBadgeCounter(
        cartBadgeCounterDataSource = scope.a(null, CartBadgeCounterDataSource::class, null),
        wishlistBadgeCounterDataSource = scope.a(null, WishlistBadgeCounterDataSource::class, null),
    )
}
