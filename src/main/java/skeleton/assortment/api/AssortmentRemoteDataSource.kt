/*
 * Fetches the assortment navigation entries over the network. It reads the remote config once and
 * resolves the assortment URL, failing early when the URL is blank. Otherwise it suspends on a
 * Retrieval request that NavigationCallback resumes.
 */
package skeleton.assortment.api

import com.ralnenix.ogkit.base.resilience.Either
import extension.navigation.NavigationData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.suspendCancellableCoroutine
import skeleton.navigation.ApiNavigationEntry
import skeleton.network.Retrieval
import skeleton.ogkitcompat.config.LegacyRemoteConfig

class AssortmentRemoteDataSource(
    private val retrieval: Retrieval,
    private val configFlow: Flow<LegacyRemoteConfig>,
) {

    suspend fun getAssortment(): Either<List<ApiNavigationEntry>> {
        // first() suspends until the config flow emits, so a flow that never emits leaves this
        // call waiting.
        val config = configFlow.first()
        val cargoUrl = config.resolveUrlString("url.api_navigation.assortment")
        if (cargoUrl.isBlank()) {
            return Either.Failure(Result.failure(IllegalStateException("No assortment url provided")))
        }

        return suspendCancellableCoroutine { continuation ->
            retrieval.request(cargoUrl).get(
                NavigationData::class.java,
                NavigationCallback(continuation)
            )
        }
    }
}
