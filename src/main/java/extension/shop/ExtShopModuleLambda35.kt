/*
 * Koin definition that supplies a ShopEvents instance built with its no-argument constructor and
 * no Scope lookups.
 */
package extension.shop

import kotlin.jvm.functions.Function2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import skeleton.shop.ShopEvents

internal object ExtShopModuleLambda35: Function2<Scope, ParametersHolder, ShopEvents> {
    override fun invoke(
        p1: Scope,
        p2: ParametersHolder,
    ) = ShopEvents()
}
