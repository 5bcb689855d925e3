/*
 * Supplies a stream of fixed navigation entries for the assortment.
 */
package skeleton.assortment.api

import kotlinx.coroutines.flow.Flow
import skeleton.navigation.ApiNavigationEntry

interface AssortmentStaticEntriesProvider {
    val staticEntries: Flow<List<ApiNavigationEntry>>
}
