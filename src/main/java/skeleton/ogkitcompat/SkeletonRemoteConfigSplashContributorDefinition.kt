/*
 * Koin definition for SkeletonRemoteConfigSplashContributor that hands it the
 * ConfigurationRepository resolved from the scope. Like the other definitions here, it ignores the
 * parameters passed in.
 */
package skeleton.ogkitcompat

import org.koin.core.scope.Scope
import com.ralnenix.ogkit.configuration.ConfigurationRepository
import skeleton.ogkitcompat.config.SkeletonRemoteConfigSplashContributor
import org.koin.core.parameter.ParametersHolder

internal object SkeletonRemoteConfigSplashContributorDefinition : Function2<Scope, ParametersHolder, SkeletonRemoteConfigSplashContributor> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): SkeletonRemoteConfigSplashContributor =
        SkeletonRemoteConfigSplashContributor(
            configurationRepository = scope.get()
        )
}
