/*
 * Koin definition building ShopLoadHandler from AppConfig, ShopLogic and BackStackLogic, resolved
 * from the scope in constructor order.
 */
package extension.shop

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import skeleton.config.AppConfig
import skeleton.main.BackStackLogic
import skeleton.shop.ShopLogic

val ExtShopModuleDefinition7 = { it: Scope, _: ParametersHolder -> ShopLoadHandler(it.get<AppConfig>(), it.get<ShopLogic>(), it.get<BackStackLogic>()) }
