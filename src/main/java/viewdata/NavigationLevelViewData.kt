package viewdata

import skeleton.navigation.NavigationTeaserViewData

/**
 * The rows beneath one entry, with its title and teaser.
 */
class NavigationLevelViewData(
    val title: String,
    val teaserViewData: NavigationTeaserViewData?,
    val items: List<NavigationViewData>,
)
