/*
 * Koin definition body that builds a ShopResourceProvider around the ResourceData resolved by type
 * from the Scope. Resolution fails if no ResourceData definition is visible.
 */
package extension.shop

import kotlin.jvm.functions.Function2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import skeleton.system.ResourceData

internal object ExtShopModuleLambda3: Function2<Scope, ParametersHolder, ShopResourceProvider> {
    override fun invoke(
        p1: Scope,
        p2: ParametersHolder,
    ) = ShopResourceProvider(
        resourceData = p1.get<ResourceData>(),
    )
}
