/*
 * Koin definition building ShopBackStackHandler from AppConfig and BackStackLogic, both resolved
 * from the scope.
 */
package extension.shop

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import skeleton.config.AppConfig
import skeleton.main.BackStackLogic

val ExtShopModuleDefinition6 = { it: Scope, _: ParametersHolder -> ShopBackStackHandler(it.get<AppConfig>(), it.get<BackStackLogic>()) }
