/*
 * Constructs a ShopAppBinder for Koin by resolving AppConfig and then FragmentLogic from the
 * Scope, passing them as the appConfig and fragment arguments.
 */
package extension.shop

import kotlin.jvm.functions.Function2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import skeleton.config.AppConfig
import skeleton.main.FragmentLogic

internal object ExtShopModuleLambda44: Function2<Scope, ParametersHolder, ShopAppBinder> {
    override fun invoke(
        p1: Scope,
        p2: ParametersHolder,
    ) = ShopAppBinder(
        appConfig = p1.get<AppConfig>(),
        fragment = p1.get<FragmentLogic>(),
    )
}
