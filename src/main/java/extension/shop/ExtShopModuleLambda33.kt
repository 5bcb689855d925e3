/*
 * Returns a new ShopViewCoordinator to Koin; its constructor takes no arguments, so nothing is
 * looked up in the Scope.
 */
package extension.shop

import kotlin.jvm.functions.Function2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ExtShopModuleLambda33: Function2<Scope, ParametersHolder, ShopViewCoordinator> {
    override fun invoke(
        p1: Scope,
        p2: ParametersHolder,
    ) = ShopViewCoordinator()
}
