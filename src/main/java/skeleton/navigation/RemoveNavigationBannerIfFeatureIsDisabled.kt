/*
 * Strips banner entries from a navigation tree when the banner_assortment_navigation feature is
 * off, descending through category children at every depth.
 */
package skeleton.navigation

import skeleton.config.AppConfig

class RemoveNavigationBannerIfFeatureIsDisabled(
    private val appConfig: AppConfig
) : NavigationLogic.NavigationEntryProcessors {

    override fun invoke(entries: MutableList<NavigationEntry>, navigationType: NavigationType) {
        if (!appConfig.getFeature("banner_assortment_navigation")) {
            removeAllBanners(entries)
        }
    }

    companion object {
        fun removeAllBanners(list: MutableList<NavigationEntry>): MutableList<NavigationEntry> {
            list.removeAll { it is NavigationBannerEntry }
            list.forEachIndexed { i, entry ->
                if (entry is CategoryEntry) {
                    val mutableList = entry.children.toMutableList()
                    removeAllBanners(mutableList)
                    // Setting by index keeps the list size, so forEachIndexed can continue;
                    // children are filtered on a mutable copy before the category is replaced.
                    list[i] = entry.copy(children = mutableList)
                }
            }
            return list
        }
    }
}
