/*
 * Koin definition creating a ShopBridge whose shopLogic and fragmentLogic are each resolved from
 * the scope by parameter type.
 */
package skeleton.ogkitcompat

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import shop.ShopBridge

internal object ShopBridgeDefinition : (Scope, ParametersHolder) -> ShopBridge {

    override fun invoke(scope: Scope, parameters: ParametersHolder) = ShopBridge(
        shopLogic = scope.get(),
        fragmentLogic = scope.get()
    )

}
