/*
 * Constructs a ShopTokenStore for Koin from AppConfig and TokenSafe. Both are resolved from the
 * Scope in that order before the store is created.
 */
package extension.shop

import kotlin.jvm.functions.Function2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import skeleton.config.AppConfig
import skeleton.system.TokenSafe

internal object ExtShopModuleLambda34: Function2<Scope, ParametersHolder, ShopTokenStore> {
    override fun invoke(
        p1: Scope,
        p2: ParametersHolder,
    ) = ShopTokenStore(
        appConfig = p1.get<AppConfig>(),
        tokenSafe = p1.get<TokenSafe>(),
    )
}
