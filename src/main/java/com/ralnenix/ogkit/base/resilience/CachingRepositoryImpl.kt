/*
 * The request is started first, the cache is read while it runs, and only then is the request
 * awaited for at most the timeout; a successful result always wins over the cache.
 */
package com.ralnenix.ogkit.base.resilience

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json
import kotlin.time.Duration

/**
 * Keeps the cached values as JSON in the shared preferences "cache", with the time each was
 * stored.
 */
class CachingRepositoryImpl(context: Context) : CachingRepository {
    private val preferences = context.getSharedPreferences("cache", Context.MODE_PRIVATE)

    override suspend fun <T> loadCached(
        serializer: KSerializer<T>,
        key: String,
        timeout: Duration,
        ttl: Duration,
        scope: CoroutineScope,
        fetch: suspend () -> Either<T>,
    ): Either<T> {
        val request = scope.async {
            // Thrown exceptions become a Failure, so only successes are written to the
            // preferences.
            runCatching { fetch() }.getOrElse { Either.Failure(Result.failure(it)) }.also {
                if (it is Either.Success) {
                    preferences.edit().putString(key, Json.encodeToString(serializer, it.value))
                        .putLong("$key.time", System.currentTimeMillis()).apply()
                }
            }
        }
        // Example: with a ttl of 10 min and a value stored 4 min ago, 240000 < 600000 ms, so it is
        // usable; a missing time reads as 0.
        val cached = preferences.getString(key, null)
            ?.takeIf { System.currentTimeMillis() - preferences.getLong("$key.time", 0) < ttl.inWholeMilliseconds }
        val result = withTimeoutOrNull(timeout) { request.await() }
        return when {
            result is Either.Success -> result
            // Past this branch there is no young cached value, so a timed-out request (null) is
            // awaited again with no limit.
            cached != null -> Either.Success(Json.decodeFromString(serializer, cached))
            else -> result ?: request.await()
        }
    }
}
