/*
 * Koin definition building ShopTitleUpdater from ShopTitle, ToolbarTitleModeProvider and every
 * registered ShopPageTitleListener, gathered with getAll so no listeners gives an empty list.
 */
package extension.shop

import extension.main.ToolbarContracts
import extension.main.ToolbarTitleModeProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import skeleton.shop.ShopTitle

val ExtShopModuleDefinition51 = { it: Scope, _: ParametersHolder -> ShopTitleUpdater(it.get<ShopTitle>(), it.get<ToolbarTitleModeProvider>(), it.getAll<ToolbarContracts.ShopPageTitleListener>()) }
