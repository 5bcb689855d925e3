package sources

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement

private val configurationJson = Json { ignoreUnknownKeys = true }

/**
 * The configuration of the feature [key] in each state, decoded with [serializer]; null while the
 * state holds no such feature.
 */
class ConfigurationFlow(
    state: Flow<Map<String, JsonElement>>,
    key: String,
    serializer: KSerializer<*>,
) : Flow<Any?> by state.map({ it[key]?.let { json -> configurationJson.decodeFromJsonElement(serializer, json) } })
