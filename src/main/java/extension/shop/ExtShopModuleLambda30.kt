/*
 * Builds a ShopPresenterBinder for Koin, passing it the ShopLogic that the calling Scope resolves
 * when this definition is invoked.
 */
package extension.shop

import kotlin.jvm.functions.Function2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import skeleton.shop.ShopLogic

internal object ExtShopModuleLambda30: Function2<Scope, ParametersHolder, ShopPresenterBinder> {
    override fun invoke(
        p1: Scope,
        p2: ParametersHolder,
    ) = ShopPresenterBinder(
        shop = p1.get<ShopLogic>(),
    )
}
