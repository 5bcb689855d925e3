package legacy

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonArray
import skeleton.ogkitcompat.config.LegacyRemoteConfig

private val lenientJson = Json { ignoreUnknownKeys = true }

/**
 * The feature "legacyAppConfig" of a config's "features" array; an empty one when the config has
 * none.
 */
fun JsonObject.toLegacyRemoteConfig(): LegacyRemoteConfig =
    get("features")?.jsonArray
        ?.firstOrNull { (it as? JsonObject)?.get("identifier") == JsonPrimitive(LegacyRemoteConfig().identifier) }
        ?.let { lenientJson.decodeFromJsonElement(LegacyRemoteConfig.serializer(), it) }
        ?: LegacyRemoteConfig()
