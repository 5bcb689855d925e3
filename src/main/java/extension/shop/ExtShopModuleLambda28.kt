/*
 * Koin definition that returns a new ShopStateHolder from its no-argument constructor, so
 * resolving it makes no Scope lookups.
 */
package extension.shop

import kotlin.jvm.functions.Function2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ExtShopModuleLambda28: Function2<Scope, ParametersHolder, ShopStateHolder> {
    override fun invoke(
        p1: Scope,
        p2: ParametersHolder,
    ) = ShopStateHolder()
}
