/*
 * A contract for turning API navigation entries into domain NavigationEntry objects, one at a time
 * or as a list.
 */
package skeleton.navigation

interface NavigationApiToDomainModelConverter {
    fun convertEntries(
        entries: List<ApiNavigationEntry>,
        filterApiExceptions: Boolean
    ): ArrayList<NavigationEntry>

    fun convertEntry(apiEntry: ApiNavigationEntry): NavigationEntry
}
