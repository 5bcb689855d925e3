/*
 * Koin definition that builds a SkeletonConfigurationOverride around the configuration repository
 * resolved from the scope, whose type comes from the constructor parameter.
 */
package skeleton.ogkitcompat

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import skeleton.ogkitcompat.config.SkeletonConfigurationOverride

internal object SkeletonConfigurationOverrideDefinition : (Scope, ParametersHolder) -> SkeletonConfigurationOverride {

    override fun invoke(scope: Scope, parameters: ParametersHolder): SkeletonConfigurationOverride {
        return SkeletonConfigurationOverride(
            configurationRepository = scope.get()
        )
    }

}
