/*
 * Loads the remote config as a JSON object through the cached-fetch helper and publishes it to
 * collectors, paired with the environment it was loaded for. waitFor reads the current environment
 * and calls loadCached, which fetches from the data source when needed. On success it emits into a
 * replaying shared flow; on failure it only logs, and the flow keeps its last value.
 * environmentConfigs combines that flow with the environment state. It emits nothing until the
 * first successful waitFor, because combine waits for both sources to emit once.
 */
package skeleton.ogkitcompat.config

import com.ralnenix.ogkit.base.environment.Environment
import com.ralnenix.ogkit.base.environment.EnvironmentRepository
import com.ralnenix.ogkit.base.resilience.CachingRepository
import com.ralnenix.ogkit.base.resilience.Either.Failure
import com.ralnenix.ogkit.base.resilience.Either.Success
import kotlin.time.Duration
import kotlin.time.Duration.Companion.days
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.serializer
import skeleton.config.Configurations
import skeleton.log.Log

class SkeletonRemoteConfigRepository(
    private val cachingRepository: CachingRepository,
    private val coroutineScope: CoroutineScope,
    private val skeletonRemoteConfigDataSource: SkeletonRemoteConfigDataSource,
    private val configurations: Configurations,
    private val environmentRepository: EnvironmentRepository,
) : RemoteConfigRepository, CachingRepository by cachingRepository {
    override suspend fun waitFor(timeout: Duration) {
        // The environment is captured before the load, so if it changes during the fetch, the
        // combine below sees different base URLs and yields an empty object.
        val environment = environmentRepository.environment

        // The cache key includes the config URL, so each config URL has its own entry, kept for up
        // to a year.
        when (
            val config = loadCached(
                serializer = Json.serializersModule.serializer<JsonObject>(),
                key = "remoteConfig_${configurations.configUrl}",
                timeout = timeout,
                ttl = 365.days,
                scope = coroutineScope,
                fetch = { Success(skeletonRemoteConfigDataSource.awaitConfig()) },
            )
        ) {
            is Success -> _remoteConfigContents.emit(environment to config.value.also { it.size })
            is Failure -> Log.d(config.error.exceptionOrNull(), "fetching Remote config failed")
        }
    }

    /**
     * Replays the last config, so a collector that comes after the fetch still gets it.
     */
    private val _remoteConfigContents = MutableSharedFlow<Pair<Environment,
        JsonObject>>(replay = 1)

    // A config fetched for another base URL is replaced by an empty one for the current environment.
    private val remoteConfigContents: Flow<Pair<Environment, JsonObject>> = combine(
        environmentRepository.environmentState,
        _remoteConfigContents,
    ) { currentEnvironment, (lastEnvironment, config) ->
        if (currentEnvironment.sanitizedBaseUrl == lastEnvironment.sanitizedBaseUrl) {
            // For example, with both base URLs at A, collectors get (A, config); after a switch to
            // B, they get (B, {}) until a later load emits for B.
            lastEnvironment to config
        } else currentEnvironment to JsonObject(emptyMap())
    }

    /**
     * combine builds a cold flow, so each collector runs its own combine over the shared sources.
     */
    override val environmentConfigs: Flow<Pair<Environment, JsonObject>>
        get() = remoteConfigContents
}
