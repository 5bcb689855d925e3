/*
 * Koin definition that wires UpdateDefaultAppConfigProviderWhenEnvironmentChanges. It takes the
 * fallback file path holder and the environment repository from the scope, and adds a new
 * CoroutineScope on Dispatchers.IO for its work.
 */
package skeleton.ogkitcompat

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.koin.core.scope.Scope
import com.ralnenix.ogkit.base.environment.EnvironmentRepository
import skeleton.ogkitcompat.config.FallbackFilePathHolder
import skeleton.ogkitcompat.config.UpdateDefaultAppConfigProviderWhenEnvironmentChanges
import org.koin.core.parameter.ParametersHolder

internal object UpdateDefaultAppConfigProviderDefinition : Function2<Scope, ParametersHolder, UpdateDefaultAppConfigProviderWhenEnvironmentChanges> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): UpdateDefaultAppConfigProviderWhenEnvironmentChanges {
        val configPath: FallbackFilePathHolder = scope.get()
        val environmentRepository: EnvironmentRepository = scope.get()

        // Both dependencies are resolved before construction, so a missing binding fails here,
        // before the coroutine scope is created.
        return UpdateDefaultAppConfigProviderWhenEnvironmentChanges(
            filePathHolder = configPath,
            environmentRepository = environmentRepository,
            dispatcher = CoroutineScope(Dispatchers.IO),
        )
    }
}
