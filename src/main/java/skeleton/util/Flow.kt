/*
 * Adds a flow operator that lets the first value of each time window through and drops the rest.
 */
package skeleton.util

import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch

fun <T> Flow<T>.throttleFirst(windowDurationMillis: Long): Flow<T> = flow {
    var job: Job? = null
    coroutineScope {
        collect { value ->
            if (job?.isActive == true) return@collect
            emit(value)
            // The window starts after emit returns; for example, with 500 ms, values at 0, 200 and
            // 600 ms emit only 0 and 600.
            job = launch { delay(windowDurationMillis) }
        }
    }
}
