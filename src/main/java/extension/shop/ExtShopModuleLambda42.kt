/*
 * Koin definition that returns a new ShopUrlInterceptor with no dependencies; ShopLoader's
 * definition obtains it from the Scope as intercept.
 */
package extension.shop

import kotlin.jvm.functions.Function2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import skeleton.shop.ShopUrlInterceptor

internal object ExtShopModuleLambda42: Function2<Scope, ParametersHolder, ShopUrlInterceptor> {
    override fun invoke(
        p1: Scope,
        p2: ParametersHolder,
    ) = ShopUrlInterceptor()
}
