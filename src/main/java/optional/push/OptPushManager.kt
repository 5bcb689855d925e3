/*
 * Switches every registered push provider on or off together. Providers come lazily from Koin on
 * first access and go into a sorted set with duplicates dropped. enable and disable call
 * applyState only when the flag actually changes. Since the flag starts false, a disable before
 * any enable does nothing.
 */
package optional.push

import org.koin.core.context.GlobalContext
import skeleton.log.Log
import skeleton.util.SortedSet

class OptPushManager(
    private val pushEvents: OptPushEvents
) {
    interface PushProvider {
        fun disable()

        fun enable()

        val name: String
    }

    // registered providers, each instance only once
    val providers: SortedSet<PushProvider> by lazy {
        val sorted = SortedSet<PushProvider>(OptPushManager::class.java)
        val found = GlobalContext.get().getAll<PushProvider>()
        val seen = HashSet<Any?>()
        val unique = ArrayList<PushProvider>()
        for (provider in found) {
            if (seen.add(provider)) {
                unique.add(provider)
            }
        }
        sorted.addAll(unique.toTypedArray())
        sorted
    }

    fun add(pushProvider: PushProvider) {
        providers.add(pushProvider)
    }

    private var enabled = false

    fun disable() {
        if (!enabled) return

        enabled = false
        applyState()
    }

    fun enable() {
        if (enabled) return

        enabled = true
        applyState()
    }

    /**
     * Can be called directly to re-apply the current state to all providers, including ones added
     * later. On enable, the providers run before PUSH_ENABLED fires; on disable, PUSH_DISABLED
     * fires before the providers are switched off. A provider that throws is logged and skipped,
     * so the rest still run.
     */
    fun applyState() {
        if (enabled) {
            providers.forEach {
                try {
                    it.enable()
                } catch (t: Throwable) {
                    Log.d(t, "push provider %s failed - ignored", it)
                }
            }
            pushEvents.fire(OptPushEvents.ID.PUSH_ENABLED)
        } else {
            pushEvents.fire(OptPushEvents.ID.PUSH_DISABLED)
            providers.forEach {
                try {
                    it.disable()
                } catch (t: Throwable) {
                    Log.d(t, "push provider %s failed - ignored", it)
                }
            }
        }
    }

    fun remove(pushProvider: PushProvider) {
        providers.remove(pushProvider)
    }
}
