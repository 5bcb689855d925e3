/*
 * Builds a ShopLoader for Koin by pulling five collaborators from the calling Scope: ShopLogic,
 * ShopUrlInterceptor, CustomShopHeaders, AppConfig and Navigator. Each get resolves by type, so
 * every one of them needs a definition reachable from that scope.
 */
package extension.shop

import com.ralnenix.ogkit.navigation.Navigator

import kotlin.jvm.functions.Function2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import skeleton.config.AppConfig
import skeleton.shop.CustomShopHeaders
import skeleton.shop.ShopLogic
import skeleton.shop.ShopUrlInterceptor

internal object ExtShopModuleLambda25: Function2<Scope, ParametersHolder, ShopLoader> {
    override fun invoke(
        p1: Scope,
        p2: ParametersHolder,
    ) = ShopLoader(
        shop = p1.get<ShopLogic>(),
        intercept = p1.get<ShopUrlInterceptor>(),
        customShopHeaders = p1.get<CustomShopHeaders>(),
        appConfig = p1.get<AppConfig>(),
        navigator = p1.get<Navigator>(),
    )
}
