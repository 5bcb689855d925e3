/*
 * Collects the static entries that every registered NavigationEntryListener builds for the
 * assortment location. Once per collection, it emits the ones that carry a URL.
 */
package entries

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import org.koin.core.context.GlobalContext
import skeleton.assortment.api.AssortmentStaticEntriesProvider
import skeleton.navigation.ApiNavigationEntry
import skeleton.navigation.ApiNavigationStaticEntry
import skeleton.navigation.NavigationEntry
import skeleton.navigation.ServiceEntry
import skeleton.navigation.StaticEntriesLocation

/** The static entries that the app's entry builders place on the assortment, as entries with their URL. */
class DefaultAssortmentStaticEntriesProvider : AssortmentStaticEntriesProvider {
    override val staticEntries: Flow<List<ApiNavigationEntry>> = flow {
        val entries = ArrayList<NavigationEntry>()
        // distinct drops a listener that Koin's getAll returns more than once, so its entries are
        // not added twice.
        GlobalContext.get().getAll<NavigationEntryListener>().distinct()
            .filter { it.location == StaticEntriesLocation.ASSORTMENT }
            .flatMap { it.build() }
            .forEach { it.addTo(entries) }
        // Section titles carry no URL and are dropped. Each service entry keeps its label and URL,
        // with drawable 0.
        emit(entries.filterIsInstance<ServiceEntry>().map { ApiNavigationStaticEntry(label = it.label, drawable = 0, url = it.url) })
    }
}
