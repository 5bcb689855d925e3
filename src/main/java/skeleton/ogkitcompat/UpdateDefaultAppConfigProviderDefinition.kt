package skeleton.ogkitcompat

import a3.iO
import bq.i_2
import com.ralnenix.ogkit.base.environment.EnvironmentRepository
import skeleton.ogkitcompat.config.FallbackFilePathHolder
import skeleton.ogkitcompat.config.UpdateDefaultAppConfigProviderWhenEnvironmentChanges
import yp.a_2

/**
 * Factory for UpdateDefaultAppConfigProviderWhenEnvironmentChanges. It gets the fallback file path
 * holder, the environment repository and the scope's dispatcher, and reads nothing from
 * parameters.
 */
internal object UpdateDefaultAppConfigProviderDefinition : Function2<i_2, a_2, UpdateDefaultAppConfigProviderWhenEnvironmentChanges> {
    override fun invoke(scope: i_2, parameters: a_2): UpdateDefaultAppConfigProviderWhenEnvironmentChanges {
        val configPath: FallbackFilePathHolder = scope.a(null, FallbackFilePathHolder::class, null)
        val environmentRepository: EnvironmentRepository = scope.a(null, EnvironmentRepository::class, null)

        return UpdateDefaultAppConfigProviderWhenEnvironmentChanges(
            filePathHolder = configPath,
            environmentRepository = environmentRepository,
            dispatcher = scope.iO,
        )
    }
}
