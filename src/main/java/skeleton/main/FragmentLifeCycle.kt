/*
 * Fans fragment pause, resume, start and stop events out to listeners. On first use the listener
 * list starts as every distinct Listener the dependency container holds, and add and remove change
 * it afterwards.
 */
package skeleton.main

import androidx.fragment.app.Fragment
import org.koin.core.context.GlobalContext
import skeleton.util.Listeners

class FragmentLifeCycle {
    
    enum class Event {
        ON_PAUSE,
        ON_RESUME,
        ON_START,
        ON_STOP
    }

    private val listeners: Listeners<Listener> by lazy {
        val seen = HashSet<Any?>()
        val distinct = ArrayList<Listener>()
        for (listener in GlobalContext.get().getAll<Listener>()) {
            if (seen.add(listener)) {
                distinct.add(listener)
            }
        }
        // The distinct listeners, kept in container order, seed the Listeners holder tagged with
        // this class.
        distinct.toTypedArray().run {
            Listeners<Listener>(FragmentLifeCycle::class.java, this)
        }
    }

    interface Listener {
        fun onEvent(f: Fragment, event: Event)
    }

    fun add(listener: Listener) {
        listeners.add(listener)
    }

    fun remove(listener: Listener) {
        listeners.remove(listener)
    }

    fun notifyEvent(fragment: Fragment, event: Event) {
        listeners.notifyAll { it.onEvent(fragment, event) }
    }
}
