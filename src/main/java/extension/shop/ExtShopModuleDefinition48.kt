/*
 * Koin definition that builds a ShopStateStore from the scope's ShopLogic, ignoring parameters.
 */
package extension.shop

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import skeleton.shop.ShopLogic

val ExtShopModuleDefinition48 = { it: Scope, _: ParametersHolder -> ShopStateStore(it.get<ShopLogic>()) }
