/*
 * Base for promo triggers. onTriggerEvent forwards an event to the handler only when the
 * subclass's isEnabled returns true; otherwise the event is dropped.
 */
package optional.promo

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * This abstract class represents a promo trigger.
 */
abstract class PromoTrigger(
    private val eventHandler: HandlePromoTriggerEvents,
    private val coroutineScope: CoroutineScope
) {
    fun onTriggerEvent(event: TriggerEvent) {
        if(isEnabled()) {
            // Launching here lets non-suspending callers emit.
            coroutineScope.launch {
                eventHandler.emit(event)
            }
        }
    }

    abstract fun isEnabled(): Boolean
}
