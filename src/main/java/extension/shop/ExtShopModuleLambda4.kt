/*
 * Koin definition that returns a new CustomShopHeaders; ShopLoader's definition in this package
 * resolves this type from the Scope.
 */
package extension.shop

import kotlin.jvm.functions.Function2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import skeleton.shop.CustomShopHeaders

internal object ExtShopModuleLambda4: Function2<Scope, ParametersHolder, CustomShopHeaders> {
    override fun invoke(
        p1: Scope,
        p2: ParametersHolder,
    ) = CustomShopHeaders()
}
