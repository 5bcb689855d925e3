package skeleton.navigation

import org.koin.core.context.GlobalContext
import skeleton.util.Listeners

class ExtAssortmentNavigationToolbarLogic {

    // every registered listener, each one only once
    private val listeners: Listeners<Listener> by lazy {
        // A listener the scan returns more than once goes into unique only the first time
        // seen.add reports it new, so scan order is kept.
        val seen = HashSet<Listener>()
        val unique = ArrayList<Listener>()
        for (item in GlobalContext.get().getAll<Listener>()) {
            if (seen.add(item)) {
                unique.add(item)
            }
        }
        Listeners(
            ExtAssortmentNavigationToolbarLogic::class.java,
            unique.toTypedArray()
        )
    }

    private var presentation: Presentation? = null
    private var title: CharSequence? = null

    /**
     * The title is stored even when no presentation is attached; only an attached presentation is
     * told of the change.
     */
    fun setTitle(title: String) {
        this.title = title

        this.presentation?.onTitleChanged()
    }

    /**
     * Touching listeners here runs the lazy scan on the first add or remove.
     */
    fun add(listener: Listener) {
        listeners.add(listener)
    }

    fun remove(listener: Listener) {
        listeners.remove(listener)
    }

    interface Presentation {
        fun onTitleChanged()
    }

    interface Listener
}
