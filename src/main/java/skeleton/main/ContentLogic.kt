/*
 * Keeps an ordered set of Dispatch instances, seeded lazily from the dependency container and
 * changed afterwards through add and remove.
 */
package skeleton.main

import org.koin.core.context.GlobalContext
import skeleton.config.AppConfig
import skeleton.util.SortedSet

class ContentLogic(private val appConfig: AppConfig) {
    /**
     * Filled on first add or remove from scanned Dispatch instances. Duplicates are dropped by
     * seen.add before sorting.
     */
    private val dispatches: SortedSet<Dispatch> by lazy {
        val result: SortedSet<Dispatch> = SortedSet(ContentLogic::class.java)
        val seen = HashSet<Any?>()
        val distinct = ArrayList<Dispatch>()
        for (dispatch in GlobalContext.get().getAll<Dispatch>()) {
            if (seen.add(dispatch)) {
                distinct.add(dispatch)
            }
        }
        result.addAll(distinct.toTypedArray())
        result
    }

    /**
     * Dispatch declares no members, so it serves only as the type that the container lookup and
     * the set select on.
     */
    interface Dispatch {
        
    }

    
    fun add(dispatch: Dispatch) {
        dispatches.add(dispatch)
    }

    fun remove(dispatch: Dispatch) {
        dispatches.remove(dispatch)
    }
}
