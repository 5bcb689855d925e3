package util

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

/**
 * A new scope under the job "application_job": cancelling that job cancels it, while a failure in
 * it leaves the other scopes running.
 */
fun Scope.newCoroutineScope(): CoroutineScope =
    CoroutineScope(SupervisorJob(get<Job>(named("application_job"))) + Dispatchers.Default)
