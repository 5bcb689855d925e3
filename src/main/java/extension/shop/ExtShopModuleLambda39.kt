/*
 * Builds a ShopScheduling for Koin by resolving Scheduling and then ShopEvents from the Scope, and
 * passes both to the constructor by name.
 */
package extension.shop

import kotlin.jvm.functions.Function2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import skeleton.shop.ShopEvents
import skeleton.system.Scheduling

internal object ExtShopModuleLambda39: Function2<Scope, ParametersHolder, ShopScheduling> {
    override fun invoke(
        p1: Scope,
        p2: ParametersHolder,
    ) = ShopScheduling(
        scheduling = p1.get<Scheduling>(),
        shopEvents = p1.get<ShopEvents>(),
    )
}
