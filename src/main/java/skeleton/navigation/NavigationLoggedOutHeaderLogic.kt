/*
 * Holds the login-click listeners for the logged-out navigation header. Because the Koin lookup is
 * lazy, Koin must be started before listeners, add or remove is first used.
 */
package skeleton.navigation

import org.koin.core.context.GlobalContext

import skeleton.util.Listeners

class NavigationLoggedOutHeaderLogic {
    interface Listener {
        fun onLoginClicked()
    }

    // All listeners registered in Koin, without duplicates
    val listeners: Listeners<Listener> by
    kotlin.lazy {
        Listeners(
                NavigationLoggedOutHeaderLogic::class.java,
                GlobalContext.get().getAll<Listener>().distinct().toTypedArray()
        )
    }

    fun add(listener: Listener) {
        listeners.add(listener)
    }

    fun remove(listener: Listener) {
        listeners.remove(listener)
    }
}
