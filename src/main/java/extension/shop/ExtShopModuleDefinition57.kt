/*
 * Koin definition creating ShopWishlistSetter from the ShopLogic resolved in the scope.
 */
package extension.shop

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import skeleton.shop.ShopLogic

val ExtShopModuleDefinition57 = { it: Scope, _: ParametersHolder -> ShopWishlistSetter(it.get<ShopLogic>()) }
