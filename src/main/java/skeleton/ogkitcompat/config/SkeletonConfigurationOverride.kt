/*
 * Turns the environment config stream into a stream of feature overrides. For each emission it
 * reads the second element of the pair and looks for a "features" array. Each entry becomes a
 * FeatureOverride carrying its string identifier and the entry's full JSON text, and invalid
 * entries are dropped with a warning.
 */
package skeleton.ogkitcompat.config

import com.ralnenix.ogkit.configuration.ConfigurationOverride
import com.ralnenix.ogkit.configuration.FeatureOverride
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import skeleton.log.Log

class SkeletonConfigurationOverride(
    remoteConfigRepository: RemoteConfigRepository
) : ConfigurationOverride {

    private val overrides: Flow<List<FeatureOverride>> = remoteConfigRepository.environmentConfigs
        .map { it.second }
        .mapLatest { json ->
            when (val featureArray = json["features"]) {
                is JsonArray -> featureArray
                    .mapNotNull { element ->
                        when (element is JsonObject) {
                            // For example, {"identifier":"search","isEnabled":true} passes and
                            // yields FeatureOverride("search", that object serialized), while a
                            // string or number element in the array is skipped.
                            true -> element
                            false -> {
                                Log.warn("Remote config \"features\" array contains non-object.")
                                return@mapNotNull null
                            }
                        }.let {
                            when (val id = it["identifier"]) {
                                is JsonPrimitive -> {
                                    // A primitive identifier counts only if it is a JSON string,
                                    // so 5 or true is rejected; an object or array identifier also
                                    // gives null.
                                    id.takeIf { prim ->
                                        prim.isString
                                    }?.content
                                }
                                else -> null
                            }?.let { validId ->
                                FeatureOverride(validId, it.toString())
                                    .also { log ->
                                        Log.debug("RemoteConfig - $log")
                                    }
                            }.also { res ->
                                if (res == null) Log.warn("Remote config feature contains no \"identifier\".")
                            }
                        }
                    }
                else -> {
                    // A missing or non-array features value yields an empty list rather than
                    // failing, so downstream receives no overrides.
                    Log.warn("Remote config contains no \"features\" array.")
                    listOf()
                }
            }
        }

    override fun featureOverrides(): Flow<List<FeatureOverride>> = overrides
}
