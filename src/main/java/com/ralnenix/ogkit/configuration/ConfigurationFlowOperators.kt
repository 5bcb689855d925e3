package com.ralnenix.ogkit.configuration

import android.net.Uri
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull
import sources.ConfigurationSource
import timber.log.Timber

/**
 * The files that could be read; the others are logged and left out.
 */
internal fun Flow<List<Result<JsonObject>>>.filterListConfigurationSourceResult(): Flow<List<JsonObject>> =
    map { results -> results.mapNotNull { result -> result.onFailure { Timber.w(it, "configuration file not read") }.getOrNull() } }

/**
 * The features of each file's "features" array, in file order; entries without a string
 * "identifier" are left out.
 */
internal fun Flow<List<JsonObject>>.withConf(): Flow<List<FeatureOverride>> =
    map { files ->
        files.flatMap { file ->
            (file["features"] as? JsonArray).orEmpty().mapNotNull { feature ->
                ((feature as? JsonObject)?.get("identifier") as? JsonPrimitive)?.contentOrNull?.let { FeatureOverride(it, feature.toString()) }
            }
        }
    }

/**
 * A source that fails is logged and gives no features, so the other configurations still come
 * through.
 */
internal fun Flow<List<FeatureOverride>>.withErrorConf(source: ConfigurationSource): Flow<List<FeatureOverride>> =
    catch {
        Timber.w(it, "configuration source %s failed", source)
        emit(emptyList())
    }

/**
 * One configuration per feature identifier; a later feature replaces an earlier one.
 */
internal fun Flow<List<FeatureOverride>>.aggregateConfigurations(): Flow<Map<String, JsonElement>> =
    map { features -> features.associate { it.identifier to Json.parseToJsonElement(it.json) } }

/**
 * Escapes the characters that may not stand in a URL in every string value that is a URL, at any
 * depth; reserved characters and existing escapes stay as they are.
 */
internal fun Flow<Map<String, JsonElement>>.deepEscapeUrls(): Flow<Map<String, JsonElement>> =
    map { features -> features.mapValues { it.value.escapeUrls() } }

private val URL = Regex("https?://.*")

private fun JsonElement.escapeUrls(): JsonElement = when (this) {
    is JsonObject -> JsonObject(mapValues { it.value.escapeUrls() })
    is JsonArray -> JsonArray(map { it.escapeUrls() })
    is JsonPrimitive -> if (isString && URL.matches(content)) JsonPrimitive(Uri.encode(content, ":/?#[]@!$&'()*+,;=%")) else this
}
