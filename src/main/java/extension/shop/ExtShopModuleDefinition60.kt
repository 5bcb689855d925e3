/*
 * Koin definition building WhenLeavingAppHandler from the Dialogs, MainLifeCycle and Intents
 * resolved in the scope; call parameters are not used.
 */
package extension.shop

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import skeleton.main.MainLifeCycle
import skeleton.misc.Dialogs
import skeleton.system.Intents

val ExtShopModuleDefinition60 = { it: Scope, _: ParametersHolder -> WhenLeavingAppHandler(it.get<Dialogs>(), it.get<MainLifeCycle>(), it.get<Intents>()) }
