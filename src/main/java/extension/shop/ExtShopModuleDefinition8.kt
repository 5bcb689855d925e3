/*
 * Koin definition that wraps the scope's BuildConfiguration in ShopBuildInfo, ignoring parameters.
 */
package extension.shop

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import skeleton.system.BuildConfiguration

val ExtShopModuleDefinition8 = { it: Scope, _: ParametersHolder -> ShopBuildInfo(it.get<BuildConfiguration>()) }
