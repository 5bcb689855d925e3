/*
 * Supplies Koin with a new ShopLogic from its no-argument constructor; several other definitions
 * in this package obtain ShopLogic through the Scope.
 */
package extension.shop

import kotlin.jvm.functions.Function2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import skeleton.shop.ShopLogic

internal object ExtShopModuleLambda36: Function2<Scope, ParametersHolder, ShopLogic> {
    override fun invoke(
        p1: Scope,
        p2: ParametersHolder,
    ) = ShopLogic()
}
