/*
 * Koin definition that builds CartWishlistBadgeCounter from the cart and wishlist badge counter
 * data sources, each resolved from the scope by type. This package also holds definitions that
 * create both data sources.
 */
package skeleton.ogkitcompat

import org.koin.core.scope.Scope
import skeleton.ogkitcompat.customer.CartBadgeCounterDataSource
import skeleton.ogkitcompat.customer.WishlistBadgeCounterDataSource
import tq.CartWishlistBadgeCounter
import org.koin.core.parameter.ParametersHolder

internal object CartWishlistBadgeCounterDefinition : Function2<Scope, ParametersHolder, CartWishlistBadgeCounter> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): CartWishlistBadgeCounter = CartWishlistBadgeCounter(
        cartBadgeCounterDataSource = scope.get(),
        wishlistBadgeCounterDataSource = scope.get(),
    )
}
