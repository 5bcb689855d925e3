package skeleton.settings

import androidx.preference.PreferenceFragmentCompat

import org.koin.core.context.GlobalContext

import skeleton.log.Log
import skeleton.util.SortedSet

/** Registry of the settings listeners, openers, providers and handlers */
class Settings {

    /**
     * Filled from Koin on first access. distinct() drops repeated instances, so an object bound
     * under several definitions is registered only once.
     */
    val listeners: SortedSet<Listener> by lazy {
        SortedSet<Listener>(Settings::class.java).apply {
            addAll(GlobalContext.get().getAll<Listener>().distinct().toTypedArray())
        }
    }

    val openers: SortedSet<PreferenceOpener> by lazy {
        SortedSet<PreferenceOpener>(Settings::class.java).apply {
            addAll(GlobalContext.get().getAll<PreferenceOpener>().distinct().toTypedArray())
        }
    }

    val providers: SortedSet<Provider> by lazy {
        SortedSet<Provider>(Settings::class.java).apply {
            addAll(GlobalContext.get().getAll<Provider>().distinct().toTypedArray())
        }
    }

    private val handlers: SortedSet<Handler> by lazy {
        SortedSet<Handler>(Settings::class.java).apply {
            addAll(GlobalContext.get().getAll<Handler>().distinct().toTypedArray())
        }
    }

    /** react to settings changes. */
    interface Listener {
        fun onEvent(sender: Any?, key: String)
    }

    /** This is how other modules can add a preference-fragment. */
    interface Provider {

        /** Add preferences to the given fragment. */
        fun attach(fragment: PreferenceFragmentCompat)
    }

    /** This is how modules are handed the settings fragment */
    interface Handler {
        /** Handle the event.
         * This can be a point to inject additional preferences into the fragment.
         */
        fun handle(fragment: PreferenceFragmentCompat)
    }

    /**
     * Opens the sub-screen that belongs to [key].
     */
    interface PreferenceOpener {
        fun open(fragment: PreferenceFragmentCompat)
        fun getKey(): String
    }

    /**
     * Touching handlers here first loads the Koin-provided handlers, so an added handler joins
     * them instead of replacing them.
     */
    fun add(handler: Handler) {
        handlers.add(handler)
    }
    /** Passes the fragment to every handler; a failing handler is logged and skipped. */
    fun dispatchToHandlers(fragment: PreferenceFragmentCompat) =
            handlers.forEach {
                runCatching { it.handle(fragment) }
                        .onFailure { e -> Log.d(e, "handler %s failed - ignored", it) }
            }
    fun remove(handler: Handler) {
        handlers.remove(handler)
    }

    /**
     * As with handlers, the first add or remove on any of these sets triggers its Koin lookup
     * first.
     */
    fun add(provider: Provider) {
        providers.add(provider)
    }
    fun remove(provider: Provider) {
        providers.remove(provider)
    }

    fun add(listener: Listener) {
        listeners.add(listener)
    }
    fun remove(listener: Listener) {
        listeners.remove(listener)
    }

    fun add(preferenceOpener: PreferenceOpener) {
        openers.add(preferenceOpener)
    }
    fun remove(preferenceOpener: PreferenceOpener) {
        openers.remove(preferenceOpener)
    }

}
