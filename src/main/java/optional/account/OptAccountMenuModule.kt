/*
 * Registers a single AccountMenu in Koin, built from two injected dependencies, sorted sets of
 * every registered NavigationEntryListener and NavigationEntryProcessors, and a Listeners wrapper
 * for NavigationLogic listeners.
 */
package optional.account

import io.AccountMenu
import entries.NavigationEntryListener
import org.koin.dsl.module
import skeleton.navigation.NavigationLogic
import skeleton.util.Listeners
import skeleton.util.SortedSet

val OptAccountMenuModule = module {
    single {
        AccountMenu(
            get(),
            get(),
            SortedSet<NavigationEntryListener>(NavigationLogic::class.java).apply {
                // distinctBy on the runtime class keeps only the first instance of each concrete
                // class, so two bindings of one class add a single entry.
                addAll(getAll<NavigationEntryListener>().toMutableList().distinctBy { it::class }.toTypedArray())
            },
            SortedSet<NavigationLogic.NavigationEntryProcessors>(NavigationLogic::class.java).apply {
                addAll(getAll<NavigationLogic.NavigationEntryProcessors>().toMutableList().distinctBy { it::class }.toTypedArray())
            },
            Listeners(
                AccountMenu::class.java,
                getAll<NavigationLogic.Listener>().toMutableList().distinctBy { it::class }.toTypedArray()
            )
        )
    }
}
