/*
 * Koin definition body that returns a ShopProgress made with its empty constructor, so it needs
 * nothing from the Scope.
 */
package extension.shop

import kotlin.jvm.functions.Function2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import skeleton.shop.ShopProgress

internal object ExtShopModuleLambda37: Function2<Scope, ParametersHolder, ShopProgress> {
    override fun invoke(
        p1: Scope,
        p2: ParametersHolder,
    ) = ShopProgress()
}
