/*
 * Koin definition that constructs ShopNavigation around the navigator resolved from the scope.
 */
package extension.shop

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val ExtShopModuleDefinition5 = { it: Scope, _: ParametersHolder -> ShopNavigation(it.get<com.ralnenix.ogkit.navigation.Navigator>()) }
