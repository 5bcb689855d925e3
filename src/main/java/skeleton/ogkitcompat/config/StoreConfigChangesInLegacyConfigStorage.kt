/*
 * Mirrors every configuration state into the legacy config storage. On post-create it collects
 * repository.state in the given scope for as long as that scope lives. Each emission is wrapped
 * into a root object under a "features" array and saved together with the build's version name.
 */
package skeleton.ogkitcompat.config

import com.ralnenix.ogkit.configuration.ConfigurationRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import legacy.toLegacyRemoteConfig
import skeleton.config.AppConfigStorage
import skeleton.di.ComponentPriority
import skeleton.di.PostCreate
import skeleton.system.BuildConfiguration

@ComponentPriority(ComponentPriority.Value.LAST)
class StoreConfigChangesInLegacyConfigStorage(
    private val buildConfiguration: BuildConfiguration,
    private val storage: AppConfigStorage,
    private val repository: ConfigurationRepository,
    private val coroutineScope: CoroutineScope,
) : PostCreate {
    override fun onPostCreate() {
        repository.state.onEach {
            // Only the map's values are kept, in the map's iteration order; the keys are not
            // written to the saved object.
            val features = JsonArray(it.values.toList())

            val rootObject = JsonObject(mapOf("features" to features))

            rootObject.toLegacyRemoteConfig().baseUrl
            it.keys.toString()

            storage.save(buildConfiguration.versionName to rootObject)
        }.launchIn(coroutineScope)
    }
}
