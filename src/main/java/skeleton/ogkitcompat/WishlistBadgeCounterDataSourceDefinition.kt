package skeleton.ogkitcompat

import bq.i_2
import skeleton.ogkitcompat.customer.WishlistBadgeCounterDataSource
import yp.a_2

/**
 * Returns a new data source on every call. No dependencies are taken from the scope.
 */
internal object WishlistBadgeCounterDataSourceDefinition : Function2<i_2, a_2, WishlistBadgeCounterDataSource> {
    override fun invoke(scope: i_2, parameters: a_2): WishlistBadgeCounterDataSource =
        WishlistBadgeCounterDataSource()
}
