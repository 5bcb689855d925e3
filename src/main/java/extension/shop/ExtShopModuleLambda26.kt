/*
 * Koin definition body that constructs a ShopTokenProvider, handing it the ShopAuthorization that
 * the given Scope resolves by type.
 */
package extension.shop

import kotlin.jvm.functions.Function2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import skeleton.shop.ShopAuthorization

internal object ExtShopModuleLambda26: Function2<Scope, ParametersHolder, ShopTokenProvider> {
    override fun invoke(
        p1: Scope,
        p2: ParametersHolder,
    ) = ShopTokenProvider(
        shopAuthorization = p1.get<ShopAuthorization>(),
    )
}
