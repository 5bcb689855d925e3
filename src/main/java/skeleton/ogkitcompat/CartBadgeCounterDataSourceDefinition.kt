/*
 * Koin definition that creates a new CartBadgeCounterDataSource with no dependencies. It does not
 * read the scope or the parameters it is given.
 */
package skeleton.ogkitcompat

import org.koin.core.scope.Scope
import skeleton.ogkitcompat.customer.CartBadgeCounterDataSource
import org.koin.core.parameter.ParametersHolder

internal object CartBadgeCounterDataSourceDefinition : Function2<Scope, ParametersHolder, CartBadgeCounterDataSource> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): CartBadgeCounterDataSource =
        CartBadgeCounterDataSource()
}
