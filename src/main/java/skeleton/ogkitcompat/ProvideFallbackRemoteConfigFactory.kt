/*
 * Koin factory that builds ProvideFallbackRemoteConfigToSkeletonAppConfig from the scope's app
 * config provider, the DefaultProviderFlow for LegacyRemoteConfig and
 * scope.dispatcher(Dispatchers.Main); params are ignored.
 */
package skeleton.ogkitcompat

import kotlinx.coroutines.Dispatchers
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.TypeQualifier
import org.koin.core.scope.Scope
import scopes.dispatcher
import skeleton.ogkitcompat.config.LegacyRemoteConfig
import skeleton.ogkitcompat.config.ProvideFallbackRemoteConfigToSkeletonAppConfig

internal object ProvideFallbackRemoteConfigFactory : Function2<Scope, ParametersHolder, Any> {

    /**
     * The TypeQualifier(LegacyRemoteConfig::class) lookup resolves only a DefaultProviderFlow
     * bound under that exact qualifier.
     */
    override operator fun invoke(scope: Scope, params: ParametersHolder) =
        ProvideFallbackRemoteConfigToSkeletonAppConfig(
            appConfigProvider = scope.get(),
            defaultProviderFlow = scope.get<DefaultProviderFlow<LegacyRemoteConfig>>(TypeQualifier(LegacyRemoteConfig::class)),
            dispatcher = scope.dispatcher(Dispatchers.Main)
        )
}
