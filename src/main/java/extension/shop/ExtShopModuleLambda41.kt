/*
 * Supplies Koin with a ShopUi from its empty constructor; ShopConnectivityHandler's definition
 * resolves this type from the Scope.
 */
package extension.shop

import kotlin.jvm.functions.Function2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import skeleton.shop.ShopUi

internal object ExtShopModuleLambda41: Function2<Scope, ParametersHolder, ShopUi> {
    override fun invoke(
        p1: Scope,
        p2: ParametersHolder,
    ) = ShopUi()
}
