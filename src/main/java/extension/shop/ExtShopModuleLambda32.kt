/*
 * Koin definition body that assembles a ShopErrorBinder from ErrorLogic, ShopLogic and
 * FragmentLogic, fetched by type from the Scope in that order. If any of them has no definition,
 * construction stops.
 */
package extension.shop

import kotlin.jvm.functions.Function2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import skeleton.main.FragmentLogic
import skeleton.shop.ShopLogic
import skeleton.ui.ErrorLogic

internal object ExtShopModuleLambda32: Function2<Scope, ParametersHolder, ShopErrorBinder> {
    override fun invoke(
        p1: Scope,
        p2: ParametersHolder,
    ) = ShopErrorBinder(
        error = p1.get<ErrorLogic>(),
        shop = p1.get<ShopLogic>(),
        fragment = p1.get<FragmentLogic>(),
    )
}
