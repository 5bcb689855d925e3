package skeleton.main

import android.view.KeyEvent
import skeleton.util.SortedSet

class KeyEventLogic {
    interface KeyEventHandler {
        fun handleKeyEvent(event: KeyEvent): Boolean
    }

    private val handlers: SortedSet<KeyEventHandler> = SortedSet(KeyEventLogic::class.java)

    fun add(handler: KeyEventHandler) {
        handlers.add(handler)
    }

    fun remove(handler: KeyEventHandler) {
        handlers.remove(handler)
    }

    /**
     * Handlers are asked in set order. The first one returning true consumes the event, and the
     * rest are skipped.
     */
    fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (handlers.isEmpty()) return false
        handlers.forEach {
            if (it.handleKeyEvent(event)) return true
        }
        return false
    }
}
