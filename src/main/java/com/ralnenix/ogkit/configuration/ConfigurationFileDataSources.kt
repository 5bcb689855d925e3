/*
 * Emits one list holding a result per file name in the folder, in listing order, and then
 * completes; the reading runs on the IO dispatcher.
 */
package com.ralnenix.ogkit.configuration

import android.content.res.Resources
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject
import sources.ConfigurationFileDataSource

/**
 * The configuration files of the app: every JSON file in the assets folder "configuration", read
 * once.
 */
internal class ConfigurationFileDataSources(private val resources: Resources) : ConfigurationFileDataSource {
    override fun observe(): Flow<List<Result<JsonObject>>> = flow {
        // A file that cannot be read or is not a JSON object becomes a failure in its own slot
        // instead of failing the flow; a missing folder gives an empty list.
        emit(resources.assets.list(FOLDER).orEmpty().map { name ->
            runCatching { Json.parseToJsonElement(resources.assets.open("$FOLDER/$name").bufferedReader().use { it.readText() }).jsonObject }
        })
    }.flowOn(Dispatchers.IO)

    private companion object {
        const val FOLDER = "configuration"
    }
}
