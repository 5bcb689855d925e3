package skeleton.navigation

/**
 * Holds a teaser's image URL, an optional title and an optional icon.
 */
class NavigationTeaserViewData(
	val imageUrl: String,
	val title: String?,
	val icon: IconSource?
)
