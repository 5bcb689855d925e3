/*
 * Loads and saves, through suspending calls, a configuration held as a string and JSON object
 * pair.
 */
package skeleton.config

import kotlinx.serialization.json.JsonObject
import java.io.Serializable

interface AppConfigStorage {
    suspend fun load(): Pair<String?, JsonObject>?
    suspend fun save(configuration: Pair<String, JsonObject>): Serializable?
}
