/*
 * Keeps badge counts keyed by URL and tells listeners whenever a count is set. The initial
 * listeners are the Listener implementations bound in the global Koin container, at most one per
 * class, and more can be registered through add.
 */
package extension.navigation

import org.koin.core.context.GlobalContext
import skeleton.util.ListenerContainer
import skeleton.util.Listeners

class NavigationBadges : ListenerContainer<NavigationBadges.Listener> {

    // All registered listener implementations, one per class, collected on first use.
    override val listeners: Listeners<Listener> by lazy {
        // If two bound instances share a class, only the first one is kept.
        val listenerArray = GlobalContext.get().getAll<Listener>()
            .distinctBy { it.javaClass }
            .toTypedArray()
        Listeners(NavigationBadges::class.java, listenerArray)
    }

    interface Listener {
        fun onBadgesChanged(
            badges: Map<String, Int>,
        )
    }

    private val badges = mutableMapOf<String, Int>()

    fun getBadge(
        url: String?,
    ): Int? {
        return badges[url]
    }

    override fun add(item: Listener) = listeners.add(item)

    override fun remove(item: Listener) = listeners.remove(item)

    fun setInboxBadge(
        value: Int,
    ) {
        badges["app://inbox/overview"] = value
        listeners.notifyAll {
            // Listeners receive the internal mutable map itself, which holds every badge set so
            // far.
            it.onBadgesChanged(badges)
        }
    }
}
