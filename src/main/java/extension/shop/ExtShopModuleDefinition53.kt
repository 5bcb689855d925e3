/*
 * Koin definition creating ShopReferrerHandler from the ShopReferrer resolved in the scope.
 */
package extension.shop

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import skeleton.shop.ShopReferrer

val ExtShopModuleDefinition53 = { it: Scope, _: ParametersHolder -> ShopReferrerHandler(it.get<ShopReferrer>()) }
