package com.ralnenix.ogkit.base.resilience

import kotlinx.coroutines.CoroutineScope
import kotlinx.serialization.KSerializer
import kotlin.time.Duration

/**
 * Requests whose last successful value is kept under a key, to stand in when a request fails or
 * takes longer than its timeout.
 */
interface CachingRepository {
    /**
     * Runs [fetch] in [scope] and waits [timeout] for it; a success is cached under [key]. When
     * it fails or the timeout passes, the cached value, if younger than [ttl], is the result;
     * without one the request's own result is awaited.
     */
    suspend fun <T> loadCached(
        serializer: KSerializer<T>,
        key: String,
        timeout: Duration,
        ttl: Duration,
        scope: CoroutineScope,
        fetch: suspend () -> Either<T>,
    ): Either<T>
}
