/*
 * Koin definition building EmitTrackEventOnAddToCartShopEvent from the scope's OptTracking and
 * Json services.
 */
package extension.shop

import optional.tracking.OptTracking
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import skeleton.util.Json

val ExtShopModuleDefinition9 = { it: Scope, _: ParametersHolder -> EmitTrackEventOnAddToCartShopEvent(it.get<OptTracking>(), it.get<Json>()) }
