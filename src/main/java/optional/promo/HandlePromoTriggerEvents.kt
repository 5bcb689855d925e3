/*
 * Turns promo trigger events into toast messages. Events passed to emit go into a shared flow. On
 * the main activity's ON_CREATE, the flow is throttled with a five-second window and collected in
 * the activity's lifecycleScope. The collector shows a success or error string for each event.
 */
package optional.promo

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import main.MainActivity
import app.R
import skeleton.main.MainLifeCycle
import skeleton.system.Toast
import skeleton.util.throttleFirst

class HandlePromoTriggerEvents(private val toast: Toast) : MainLifeCycle.Listener {

    /**
     * With no replay or buffer, an event emitted while nothing is collecting, such as before
     * ON_CREATE, is dropped. Otherwise emit suspends until the collector takes it.
     */
    private val sharedFlow = MutableSharedFlow<TriggerEvent>()

    suspend fun emit(event: TriggerEvent) = sharedFlow.emit(event)

    private fun showPromoResult(event: TriggerEvent) {
        val message = if (event.success) R.string.promo_code_apply_success else R.string.promo_code_apply_error
        toast.showResource(message)
    }

    override fun onLifeCycleEvent(activity: MainActivity, event: MainLifeCycle.Event, vararg data: Any?) {
        when (event) {
            // A new collector starts on each ON_CREATE. It is cancelled together with that
            // activity's lifecycleScope.
            MainLifeCycle.Event.ON_CREATE -> sharedFlow
                .throttleFirst(THROTTLE_WINDOW_DURATION_MILLIS)
                .onEach { showPromoResult(it) }
                .launchIn(activity.lifecycleScope)
            else -> {}
        }
    }

    companion object {
        /** Duration of the throttle window in milliseconds. */
        private const val THROTTLE_WINDOW_DURATION_MILLIS = 5_000L
    }
}
