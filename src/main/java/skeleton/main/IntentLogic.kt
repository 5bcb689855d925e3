/*
 * Passes intents to listeners, each tagged with whether it came at creation or as a new intent.
 * Listeners come lazily from the dependency container, each one once, and can be added or removed
 * later.
 */
package skeleton.main

import android.content.Intent
import org.koin.core.context.GlobalContext
import skeleton.log.Log
import skeleton.util.Listeners

class IntentLogic {
    
    enum class Context {
        CREATE,
        NEW_INTENT
    }

    interface Listener {
        fun onIntent(context: Context, intent: Intent?)
    }

    private val listeners: Listeners<Listener> by lazy {
        val seen = HashSet<Any?>()
        val distinct = ArrayList<Listener>()
        for (listener in GlobalContext.get().getAll<Listener>()) {
            if (seen.add(listener)) {
                distinct.add(listener)
            }
        }
        distinct.toTypedArray().run {
            Listeners<Listener>(IntentLogic::class.java, this)
        }
    }

    fun add(listener: Listener) {
        listeners.add(listener)
    }

    fun remove(listener: Listener) {
        listeners.remove(listener)
    }

    fun onNewIntent(context: Context, intent: Intent?) {
        Log.debug("onNewIntent %s %s", context, intent)
        // A null intent is still logged above but never reaches a listener.
        if (null == intent) return
        // the intent's parts are read but not used
        intent.action
        intent.categories
        intent.data
        intent.extras
        intent.scheme
        intent.type

        listeners.notifyAll { it.onIntent(context, intent) }
    }
}
