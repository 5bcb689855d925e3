/*
 * Offers a key event to registered handlers, in the set's order, until one of them consumes it.
 */
package skeleton.main

import android.view.KeyEvent
import org.koin.core.context.GlobalContext
import skeleton.util.SortedSet

class KeyEventLogic {
    interface KeyEventHandler {
        fun handleKeyEvent(event: KeyEvent): Boolean
    }

    // The bound handlers, each once, and those added later.
    private val handlers: SortedSet<KeyEventHandler> by lazy {
        SortedSet<KeyEventHandler>(KeyEventLogic::class.java).apply { addAll(GlobalContext.get().getAll<KeyEventHandler>().distinct().toTypedArray()) }
    }

    fun add(handler: KeyEventHandler) {
        handlers.add(handler)
    }

    fun remove(handler: KeyEventHandler) {
        handlers.remove(handler)
    }

    /**
     * Returns true as soon as one handler reports it handled the event, and later handlers are not
     * asked. The result is false when none handle it or the set is empty.
     */
    fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (handlers.isEmpty()) return false
        handlers.forEach {
            if (it.handleKeyEvent(event)) return true
        }
        return false
    }
}
