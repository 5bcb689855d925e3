/*
 * Sends page-load events and bridge key/value events to two separate listener groups. Each group
 * is built lazily from every Koin instance of its listener type, with equal duplicates dropped.
 * The add and remove overloads pick the group from the listener's type. The dispatch methods pass
 * a lambda to notifyAll, so every listener receives the same arguments.
 */
package skeleton.shop

import org.koin.core.context.GlobalContext
import skeleton.util.Listeners

/**
 * dispatches page and bridge events
 */
class ShopEvents {

    /**
     * First access needs Koin to be started, because GlobalContext.get() throws otherwise, and
     * this includes access through add or remove. Koin definitions registered after that first
     * scan are never picked up.
     */
    val pageEventListeners: Listeners<PageEventListener> by lazy {
        val classes = GlobalContext.get().getAll<PageEventListener>()
        // keeps only the first listener for each key
        val seen = HashSet<Any>()
        val uniq = ArrayList<PageEventListener>()
        for (listener in classes) {
            if (seen.add(listener)) {
                uniq.add(listener)
            }
        }
        Listeners<PageEventListener>(ShopEvents::class.java, uniq.toTypedArray())
    }

    val bridgeEventListeners: Listeners<BridgeEventListener> by lazy {
        val classes = GlobalContext.get().getAll<BridgeEventListener>()
        // keeps only the first listener for each key
        val seen = HashSet<Any>()
        val uniq = ArrayList<BridgeEventListener>()
        for (listener in classes) {
            if (seen.add(listener)) {
                uniq.add(listener)
            }
        }
        Listeners<BridgeEventListener>(ShopEvents::class.java, uniq.toTypedArray())
    }

    fun add(listener: PageEventListener) {
        pageEventListeners.add(listener)
    }

    fun remove(listener: PageEventListener) {
        pageEventListeners.remove(listener)
    }

    /**
     * Only onPageEvent is called here. onPageEventDetails has an empty default, so implementers do
     * not have to override it.
     */
    fun dispatchPageEvent(url: String, event: PageEvent) {
        pageEventListeners.notifyAll { l ->
            l.onPageEvent(url, event)
        }
    }

    /**
     * every bridge listener gets the page url with the key and value the page sent.
     */
    fun dispatchBridgeEvent(origin: String?, key: String?, value: String?) {
        bridgeEventListeners.notifyAll { l ->
            l.onBridgeEvent(origin, key, value)
        }
    }

    fun add(listener: BridgeEventListener) {
        bridgeEventListeners.add(listener)
    }

    fun remove(listener: BridgeEventListener) {
        bridgeEventListeners.remove(listener)
    }

    /**
     * These are the page-load phases a presentation can report. Nothing in this class depends on
     * the order of the constants.
     */
    enum class PageEvent {
        FINISHED,
        FINISHED_WITH_ERROR,
        FORWARD,
        MAY_HAVE_STARTED,
        REDIRECT,
        STARTED,
    }

    interface PageEventListener {
        fun onPageEvent(url: String, event: PageEvent)

        fun onPageEventDetails(
            url: String,
            currentLoaded: String,
            current_failing: String,
            event: PageEvent
        ) {}
    }

    interface BridgeEventListener {
        fun onBridgeEvent(origin: String?, key: String?, value: String?)
    }

}
