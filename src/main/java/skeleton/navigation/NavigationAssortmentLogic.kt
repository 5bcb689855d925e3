/*
 * The assortment variant of NavigationLogic. It stores the latest header type from
 * NavigationHeaderUpdater and applies it to the root navigation level.
 */
package skeleton.navigation

import skeleton.util.Listeners
import skeleton.util.SortedSet
import entries.NavigationEntryListener

class NavigationAssortmentLogic(
    viewDataConverter: NavigationViewDataConverter,
    staticEntriesBuilders: SortedSet<NavigationEntryListener>,
    navigationEntriesProcessors: SortedSet<NavigationLogic.NavigationEntryProcessors>,
    listeners: Listeners<NavigationLogic.Listener>
) : NavigationLogic<AssortmentNavigationLevel>(
    viewDataConverter,
    staticEntriesBuilders,
    navigationEntriesProcessors,
    listeners
), NavigationHeaderUpdater.Listener {

    private var headerType: NavigationHeaderType? = null

    override fun onHeaderChanged(headerType: NavigationHeaderType) {
        this.headerType = headerType

        applyHeaderType()
    }

    override val navigationType: NavigationType get() = NavigationType.ASSORTMENT

    fun applyHeaderType() {
        // Nothing happens until a header type has arrived and getRootLevel returns a level.
        // Calling this again once both exist applies the stored type.
        val headerType = this.headerType ?: return
        val navigationLevel = getRootLevel() ?: return

        navigationLevel.setHeaderType(headerType)
    }
}
