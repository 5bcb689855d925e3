/*
 * Creates a ShopDrawerSync for Koin, passing the ShopLogic resolved from the Scope as its shop
 * argument at the time the definition runs.
 */
package extension.shop

import kotlin.jvm.functions.Function2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import skeleton.shop.ShopLogic

internal object ExtShopModuleLambda47: Function2<Scope, ParametersHolder, ShopDrawerSync> {
    override fun invoke(
        p1: Scope,
        p2: ParametersHolder,
    ) = ShopDrawerSync(
        shop = p1.get<ShopLogic>(),
    )
}
