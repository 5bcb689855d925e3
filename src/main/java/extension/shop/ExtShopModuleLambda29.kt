/*
 * Creates a ShopReloader for Koin, passing it whatever ShopLogic instance the calling Scope
 * resolves when this definition runs.
 */
package extension.shop

import kotlin.jvm.functions.Function2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import skeleton.shop.ShopLogic

internal object ExtShopModuleLambda29: Function2<Scope, ParametersHolder, ShopReloader> {
    override fun invoke(
        p1: Scope,
        p2: ParametersHolder,
    ) = ShopReloader(
        shop = p1.get<ShopLogic>(),
    )
}
