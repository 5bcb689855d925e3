/*
 * Koin definition that wraps the scope's ShopProgress in a ShopProgressController, ignoring
 * parameters.
 */
package extension.shop

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import skeleton.shop.ShopProgress

val ExtShopModuleDefinition52 = { it: Scope, _: ParametersHolder -> ShopProgressController(it.get<ShopProgress>()) }
