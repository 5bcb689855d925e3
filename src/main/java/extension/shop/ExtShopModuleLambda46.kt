/*
 * Koin definition body that produces a ShopDrawerBinder, giving it the DrawerToggleLogic resolved
 * by type from the calling Scope.
 */
package extension.shop

import kotlin.jvm.functions.Function2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import skeleton.ui.DrawerToggleLogic

internal object ExtShopModuleLambda46: Function2<Scope, ParametersHolder, ShopDrawerBinder> {
    override fun invoke(
        p1: Scope,
        p2: ParametersHolder,
    ) = ShopDrawerBinder(
        drawerToggle = p1.get<DrawerToggleLogic>(),
    )
}
