/*
 * On post-create, follows the environment state and writes each environment's configFile into the
 * fallback path holder. The path therefore tracks environment switches for as long as the supplied
 * scope runs.
 */
package skeleton.ogkitcompat.config

import com.ralnenix.ogkit.base.environment.EnvironmentRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import skeleton.di.ComponentPriority
import skeleton.di.PostCreate

@ComponentPriority(ComponentPriority.Value.LAST)
class UpdateDefaultAppConfigProviderWhenEnvironmentChanges(
    private val assetFilePathHolder: FallbackFilePathHolder,
    private val environmentRepository: EnvironmentRepository,
    private val coroutineScope: CoroutineScope,
) : PostCreate {
    override fun onPostCreate() {
        environmentRepository.environmentState.onEach {
            assetFilePathHolder.path.value = it.configFile
        }.launchIn(coroutineScope)
    }
}
