/*
 * Produces a BuildConfigWrapper for Koin, resolving the BuildConfiguration it wraps from the
 * supplied Scope at the moment the definition runs.
 */
package extension.shop

import kotlin.jvm.functions.Function2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import skeleton.system.BuildConfiguration

internal object ExtShopModuleLambda27: Function2<Scope, ParametersHolder, BuildConfigWrapper> {
    override fun invoke(
        p1: Scope,
        p2: ParametersHolder,
    ) = BuildConfigWrapper(
        buildConfig = p1.get<BuildConfiguration>(),
    )
}
