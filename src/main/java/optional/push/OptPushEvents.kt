/*
 * Broadcasts push events to listeners. The listener list is built lazily from every Listener
 * registered in Koin, with duplicates dropped, and add and remove act on that same list.
 */
package optional.push

import org.koin.core.context.GlobalContext
import skeleton.util.Listeners

class OptPushEvents {

    fun interface Listener {
        fun onEvent(id: ID, params: MutableMap<String, String>)
    }

    // registered listeners, each instance only once
    private val listeners = lazy {
        val found = GlobalContext.get().getAll<Listener>()
        val seen = HashSet<Any?>()
        val unique = ArrayList<Listener>()
        for (listener in found) {
            if (seen.add(listener)) {
                unique.add(listener)
            }
        }
        Listeners(OptPushEvents::class.java, unique.toTypedArray())
    }

    fun add(listener: Listener) {
        listeners.value.add(listener)
    }

    fun remove(listener: Listener) {
        listeners.value.remove(listener)
    }

    /**
     * Params are read as key-value pairs, so fire(ID.MESSAGE_OPENED, "a", "1", "b", "2") passes
     * {a=1, b=2}, and a repeated key keeps its last value.
     */
    fun fire(id: ID, vararg params: String) {
        val paramMap = HashMap<String, String>()
        var i = 0

        while (i < params.size) {
            paramMap[params[i]] = params[i + 1]
            i += 2
        }
        listeners.value.notifyAll { it.onEvent(id, paramMap) }
    }

    enum class ID {
        MESSAGE_OPENED,
        PUSH_ENABLED,
        PUSH_DISABLED,
        PUSH_INITIALIZED
    }
}
