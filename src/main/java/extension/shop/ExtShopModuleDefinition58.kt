/*
 * Koin definition building WhatsAppLinkClick from the scope's Intents and Toast services, ignoring
 * parameters.
 */
package extension.shop

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import skeleton.system.Intents
import skeleton.system.Toast

val ExtShopModuleDefinition58 = { it: Scope, _: ParametersHolder -> WhatsAppLinkClick(it.get<Intents>(), it.get<Toast>()) }
