/*
 * Declares a flow of per-environment JSON configs and a suspending wait that takes a Duration.
 */
package skeleton.ogkitcompat.config

import com.ralnenix.ogkit.base.environment.Environment
import kotlin.time.Duration
import kotlinx.coroutines.flow.Flow
import kotlinx.serialization.json.JsonObject

interface RemoteConfigRepository {
    val environmentConfigs: Flow<Pair<Environment, JsonObject>>
    suspend fun waitFor(until: Duration)
}
