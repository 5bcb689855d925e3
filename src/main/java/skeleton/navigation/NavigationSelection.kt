/*
 * Relays entry-selection events from NavigationLogic unchanged to every Listener found in Koin and
 * any added later.
 */
package skeleton.navigation

import org.koin.core.context.GlobalContext

import skeleton.util.Listeners

class NavigationSelection : NavigationLogic.Listener {
    interface Listener {
        fun onEntrySelected(entry: NavigationEntry?, selected: Boolean, navigationType: NavigationType)
    }

    // All listeners registered in Koin, without duplicates
    private val listeners: Listeners<Listener> by
    kotlin.lazy {
        Listeners(
                NavigationSelection::class.java,
                GlobalContext.get().getAll<Listener>().distinct().toTypedArray()
        )
    }

    override fun onEntrySelected(
            entry: NavigationEntry?,
            selected: Boolean,
            navigationType: NavigationType
    ) {
        // The lazy Koin lookup runs on the first event, add or remove, and listeners registered in
        // Koin after that point are not picked up.
        listeners.notifyAll { it.onEntrySelected(entry, selected, navigationType) }
    }

    fun add(listener: Listener) {
        listeners.add(listener)
    }

    fun remove(listener: Listener) {
        listeners.remove(listener)
    }
}
