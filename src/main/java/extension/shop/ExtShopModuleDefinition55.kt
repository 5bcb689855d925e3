/*
 * Koin definition creating ShopReloader from the ShopLogic resolved in the scope.
 */
package extension.shop

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import skeleton.shop.ShopLogic

val ExtShopModuleDefinition55 = { it: Scope, _: ParametersHolder -> ShopReloader(it.get<ShopLogic>()) }
