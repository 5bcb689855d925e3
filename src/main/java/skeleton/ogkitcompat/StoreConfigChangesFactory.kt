/*
 * Koin factory that builds StoreConfigChangesInLegacyConfigStorage from the scope's build config,
 * legacy config storage and config-changed flow, plus scope.coroutineScope(); params are unused.
 */
package skeleton.ogkitcompat

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import scopes.coroutineScope
import skeleton.ogkitcompat.config.StoreConfigChangesInLegacyConfigStorage

internal object StoreConfigChangesFactory : Function2<Scope, ParametersHolder, Any> {

    override operator fun invoke(scope: Scope, params: ParametersHolder) = StoreConfigChangesInLegacyConfigStorage(
        buildConfig = scope.get(),
        legacyConfigStorage = scope.get(),
        configChangedFlow = scope.get(),
        scope = scope.coroutineScope(),
    )
}
