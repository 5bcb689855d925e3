/*
 * Koin definition that creates a new WishlistBadgeCounterDataSource with no dependencies. It does
 * not read the scope or the parameters it is given.
 */
package skeleton.ogkitcompat

import org.koin.core.scope.Scope
import skeleton.ogkitcompat.customer.WishlistBadgeCounterDataSource
import org.koin.core.parameter.ParametersHolder

internal object WishlistBadgeCounterDataSourceDefinition : Function2<Scope, ParametersHolder, WishlistBadgeCounterDataSource> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): WishlistBadgeCounterDataSource =
        WishlistBadgeCounterDataSource()
}
