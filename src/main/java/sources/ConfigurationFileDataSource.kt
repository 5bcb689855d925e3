package sources

import kotlinx.coroutines.flow.Flow
import kotlinx.serialization.json.JsonObject

/**
 * The configuration files, each read as a root object with a "features" array, or the failure of
 * reading it.
 */
interface ConfigurationFileDataSource {
    fun observe(): Flow<List<Result<JsonObject>>>
}
