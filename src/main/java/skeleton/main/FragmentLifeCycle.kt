package skeleton.main

import ae.CollectionsUtil
import androidx.fragment.app.Fragment
import d4.ClassScanner
import gc.AppContext
import skeleton.util.Listeners

class FragmentLifeCycle {
    
    enum class Event {
        ON_PAUSE,
        ON_RESUME,
        ON_START,
        ON_STOP
    }

    /**
     * Lazy, so the registry scan runs on first use rather than at construction. Duplicate
     * listeners are dropped.
     */
    private val listeners: Listeners<Listener> by lazy {
        val seen = HashSet<Any?>()
        val distinct = ArrayList<Listener>()
        for (listener in ClassScanner.getAll(Listener::class.java, AppContext.get().registry.root)) {
            if (CollectionsUtil.addToSet(listener, seen)) {
                distinct.add(listener)
            }
        }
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

    /**
     * Every listener receives the same fragment and event. The first notify triggers the scan.
     */
    fun notifyEvent(fragment: Fragment, event: Event) {
        listeners.notifyAll { it.onEvent(fragment, event) }
    }
}
