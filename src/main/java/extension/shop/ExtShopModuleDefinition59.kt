/*
 * Koin definition creating ShopDownloadListener around the navigator resolved from the scope.
 */
package extension.shop

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val ExtShopModuleDefinition59 = { it: Scope, _: ParametersHolder -> ShopDownloadListener(it.get<com.ralnenix.ogkit.navigation.Navigator>()) }
