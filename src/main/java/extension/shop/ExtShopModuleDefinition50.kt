/*
 * Koin definition building ShopUrlConfig from the scope's AppConfig and ShopLogic; call parameters
 * are ignored.
 */
package extension.shop

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import skeleton.config.AppConfig
import skeleton.shop.ShopLogic

val ExtShopModuleDefinition50 = { it: Scope, _: ParametersHolder -> ShopUrlConfig(it.get<AppConfig>(), it.get<ShopLogic>()) }
