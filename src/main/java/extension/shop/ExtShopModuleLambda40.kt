/*
 * Assembles a ShopTitle for Koin from four Scope lookups run in argument order: ShopLogic,
 * ToolbarLogic, ResourceData and ToolbarTitleModeProvider. The last one is imported from
 * extension.main rather than skeleton.
 */
package extension.shop

import extension.main.ToolbarTitleModeProvider

import kotlin.jvm.functions.Function2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import skeleton.shop.ShopLogic
import skeleton.shop.ShopTitle
import skeleton.system.ResourceData
import skeleton.ui.ToolbarLogic

internal object ExtShopModuleLambda40: Function2<Scope, ParametersHolder, ShopTitle> {
    override fun invoke(
        p1: Scope,
        p2: ParametersHolder,
    ) = ShopTitle(
        shopLogic = p1.get<ShopLogic>(),
        toolbarLogic = p1.get<ToolbarLogic>(),
        resourceData = p1.get<ResourceData>(),
        toolbarTitleModeProvider = p1.get<ToolbarTitleModeProvider>(),
    )
}
