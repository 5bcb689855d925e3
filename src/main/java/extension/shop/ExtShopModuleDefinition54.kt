/*
 * Koin definition creating ShopReferrerTracker from the ShopReferrer resolved in the scope.
 */
package extension.shop

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import skeleton.shop.ShopReferrer

val ExtShopModuleDefinition54 = { it: Scope, _: ParametersHolder -> ShopReferrerTracker(it.get<ShopReferrer>()) }
