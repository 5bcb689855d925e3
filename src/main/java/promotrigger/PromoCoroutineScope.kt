package promotrigger

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlin.coroutines.CoroutineContext

/** The promo triggers' own scope: a child of [parent] whose failed launches do not cancel the others. */
class PromoCoroutineScope(parent: CoroutineScope) : CoroutineScope {
    override val coroutineContext: CoroutineContext = parent.coroutineContext + SupervisorJob(parent.coroutineContext[Job])
}
