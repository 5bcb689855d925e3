/*
 * Builds a file-backed DataStore whose value is a version string paired with a JSON object, stored
 * as one JSON document with "version" and "data" keys. DataStore allows one active instance per
 * file, so call jsonDataStore once for each name.
 */
package common

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.core.DataStoreFactory
import androidx.datastore.core.Serializer
import androidx.datastore.dataStoreFile
import java.io.InputStream
import java.io.OutputStream
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

/**
 * A DataStore in file [name] that keeps a version and a JSON object; until something is written,
 * and when the file can't be read, it holds [default].
 */
fun Context.jsonDataStore(name: String, default: Pair<String, JsonObject>): DataStore<Pair<String, JsonObject>> =
    DataStoreFactory.create(serializer = VersionedJsonSerializer(default), produceFile = { dataStoreFile(name) })

private class VersionedJsonSerializer(override val defaultValue: Pair<String, JsonObject>) : Serializer<Pair<String, JsonObject>> {

    // Any failure returns defaultValue instead of throwing, such as text that isn't JSON, a
    // missing "version" or "data" key, or a "data" that isn't an object.
    override suspend fun readFrom(input: InputStream): Pair<String, JsonObject> = try {
        val stored = Json.parseToJsonElement(input.readBytes().decodeToString()).jsonObject
        // For example, {"version":"2","data":{"a":1}} reads as "2" to {"a":1}.
        stored.getValue("version").jsonPrimitive.content to stored.getValue("data").jsonObject
    } catch (e: Exception) {
        defaultValue
    }

    override suspend fun writeTo(t: Pair<String, JsonObject>, output: OutputStream) {
        // Writes the same shape that readFrom expects, so a stored pair reads back equal.
        output.write(JsonObject(mapOf("version" to JsonPrimitive(t.first), "data" to t.second)).toString().encodeToByteArray())
    }
}
