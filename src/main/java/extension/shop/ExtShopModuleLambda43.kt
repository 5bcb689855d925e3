/*
 * Creates a ShopUserAgent for Koin through its no-argument constructor, so invoking this
 * definition makes no Scope lookups.
 */
package extension.shop

import kotlin.jvm.functions.Function2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import skeleton.shop.ShopUserAgent

internal object ExtShopModuleLambda43: Function2<Scope, ParametersHolder, ShopUserAgent> {
    override fun invoke(
        p1: Scope,
        p2: ParametersHolder,
    ) = ShopUserAgent()
}
