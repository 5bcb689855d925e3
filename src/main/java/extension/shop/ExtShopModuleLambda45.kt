/*
 * Builds a ShopConnectivityHandler for Koin from ErrorLogic, ShopUi and Connectivity, resolved
 * from the Scope in that order. ShopUi's own definition in this package creates it without
 * dependencies.
 */
package extension.shop

import kotlin.jvm.functions.Function2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import skeleton.network.Connectivity
import skeleton.shop.ShopUi
import skeleton.ui.ErrorLogic

internal object ExtShopModuleLambda45: Function2<Scope, ParametersHolder, ShopConnectivityHandler> {
    override fun invoke(
        p1: Scope,
        p2: ParametersHolder,
    ) = ShopConnectivityHandler(
        error = p1.get<ErrorLogic>(),
        shopUi = p1.get<ShopUi>(),
        connectivity = p1.get<Connectivity>(),
    )
}
