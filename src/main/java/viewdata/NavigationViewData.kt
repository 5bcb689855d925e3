package viewdata

import skeleton.navigation.IconSource
import skeleton.navigation.NavigationBannerState
import skeleton.navigation.NavigationEntry

/**
 * One row of a navigation list: an entry with icon, text and badge, a section title, or an image.
 */
sealed class NavigationViewData

data class IconTextNodeViewData(
    val id: String?,
    val label: String?,
    val icon: IconSource?,
    val badge: String?,
    val entry: NavigationEntry,
) : NavigationViewData()

data class SectionViewData(val title: String?) : NavigationViewData()

data class ImageNodeViewData(
    val id: String,
    val entry: NavigationEntry,
    val image: NavigationBannerState,
) : NavigationViewData()
