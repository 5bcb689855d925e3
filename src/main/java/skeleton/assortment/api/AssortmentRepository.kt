/*
 * Contract for loading assortment entries and reading the remembered tab label and shop start
 * page.
 */
package skeleton.assortment.api

import com.ralnenix.ogkit.base.resilience.Either
import skeleton.navigation.ApiNavigationEntry

interface AssortmentRepository {

    suspend fun getAssortment(): Either<List<ApiNavigationEntry>>

    fun saveLastSelectedEntry(entry: ApiNavigationEntry?)

    val lastSelectedTabLabel: String?

    val shopStartPage: String?
}
