/*
 * Produces a ShopFragmentBinder for Koin from two Scope lookups, FragmentLogic and ShopLogic. They
 * run in argument order, fragment first, before the constructor is called.
 */
package extension.shop

import kotlin.jvm.functions.Function2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import skeleton.main.FragmentLogic
import skeleton.shop.ShopLogic

internal object ExtShopModuleLambda31: Function2<Scope, ParametersHolder, ShopFragmentBinder> {
    override fun invoke(
        p1: Scope,
        p2: ParametersHolder,
    ) = ShopFragmentBinder(
        fragment = p1.get<FragmentLogic>(),
        shop = p1.get<ShopLogic>(),
    )
}
