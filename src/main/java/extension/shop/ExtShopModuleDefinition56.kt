/*
 * Koin definition creating ShopReferrerObserver from the scope's ShopReferrer; call parameters are
 * not used.
 */
package extension.shop

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import skeleton.shop.ShopReferrer

val ExtShopModuleDefinition56 = { it: Scope, _: ParametersHolder -> ShopReferrerObserver(it.get<ShopReferrer>()) }
