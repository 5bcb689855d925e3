/*
 * Koin definition building ShopUrlRouter from the AppConfig, LegacyWebViewHistoryUrls and
 * ShopLogic resolved in the scope; parameters are ignored.
 */
package extension.shop

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import skeleton.config.AppConfig
import skeleton.shop.ShopLogic

val ExtShopModuleDefinition49 = { it: Scope, _: ParametersHolder -> ShopUrlRouter(it.get<AppConfig>(), it.get<LegacyWebViewHistoryUrls>(), it.get<ShopLogic>()) }
