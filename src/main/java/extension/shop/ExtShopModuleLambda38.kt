/*
 * Creates a ShopRouter for Koin using its no-argument constructor, with no dependencies resolved
 * from the Scope.
 */
package extension.shop

import kotlin.jvm.functions.Function2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ExtShopModuleLambda38: Function2<Scope, ParametersHolder, ShopRouter> {
    override fun invoke(
        p1: Scope,
        p2: ParametersHolder,
    ) = ShopRouter()
}
