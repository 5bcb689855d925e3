/*
 * Relays main activity lifecycle events to listeners and holds on to the activity while it is
 * resumed, so that post can run work on it later. dispatch updates that state before notifying, so
 * listeners already see the new isResumed value. Only resume and pause change the state. Listeners
 * are the distinct ones from the dependency container, ordered by SortedSet, plus any added later.
 */
package skeleton.main

import android.view.View
import org.koin.core.context.GlobalContext
import main.MainActivity
import skeleton.log.Log
import skeleton.util.SortedSet

class MainLifeCycle {
    
    enum class Event {
        ON_CREATE,
        ON_DESTROY,
        ON_PAUSE,
        ON_RESUME,
        ON_START,
        ON_STOP,
        ON_NEW_INTENT,
        ON_CONFIGURATION_CHANGED
    }

    interface Listener {
        fun onLifeCycleEvent(activity: MainActivity, event: Event, vararg args: Any?)
    }

    private val listeners: SortedSet<Listener> by lazy {
        val result: SortedSet<Listener> = SortedSet(MainLifeCycle::class.java)
        val seen = HashSet<Any?>()
        val distinct = ArrayList<Listener>()
        for (listener in GlobalContext.get().getAll<Listener>()) {
            if (seen.add(listener)) {
                distinct.add(listener)
            }
        }
        result.addAll(distinct.toTypedArray())
        result
    }
    fun add(listener: Listener) {
        listeners.add(listener)
    }

    fun remove(listener: Listener) {
        listeners.remove(listener)
    }

    private var activity: MainActivity? = null
    var isResumed = false
        private set

    fun dispatch(activity: MainActivity, event: Event, vararg args: Any) {
        if (MainLifeCycle.Event.ON_RESUME === event) {
            isResumed = true
            this.activity = activity
        }
        if (MainLifeCycle.Event.ON_PAUSE === event) {
            this.activity = null
            isResumed = false
        }
        listeners.forEach { lis: Listener -> lis.onLifeCycleEvent(activity, event, *args) }
    }

    fun post(
        block:(activity: MainActivity) -> Unit
    ) {
        // Does nothing when no resumed activity is held.
        val view: View = activity?.findViewById<View>(android.R.id.content) ?: return
        view.post {
            try {
                // This is checked again when the posted runnable runs, because a pause in between
                // clears both the flag and the activity. Any throwable from block is logged and
                // dropped.
                if (isResumed) {
                    activity?.let { block(it) }
                }
            } catch (tr: Throwable) {
                Log.d(tr, "failed running block - ignored")
            }
        }
    }
}
