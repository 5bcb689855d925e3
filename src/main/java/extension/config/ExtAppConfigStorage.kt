/*
 * Persists the app config as a string and JSON object pair in a DataStore. Reads come from a state
 * flow kept hot in the given scope, and saves replace the stored pair whole.
 */
package extension.config

import android.content.res.Resources

import androidx.datastore.core.DataStore

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.JsonObject

import skeleton.config.AppConfigStorage
import skeleton.util.Json

class ExtAppConfigStorage(
    private val resources: Resources,
    private val json: Json,
    private val dataStore: DataStore<Pair<String, JsonObject>>,
    coroutineScope: CoroutineScope
) : AppConfigStorage {

    // The initial value is read blocking from the data store so the state flow starts with the stored config.
    private val storedConfig: StateFlow<Pair<String, JsonObject>> =
        dataStore.data.stateIn(coroutineScope, SharingStarted.Eagerly, runBlocking { dataStore.data.first() })

    override suspend fun load(): Pair<String, JsonObject> {
        // Returns the flow's current value at once, without reading the store again.
        return storedConfig.first()
    }

    override suspend fun save(pair: Pair<String, JsonObject>): Pair<String, JsonObject> {
        // The current value is ignored, so the given pair overwrites it.
        return dataStore.updateData { _ -> pair }
    }
}
