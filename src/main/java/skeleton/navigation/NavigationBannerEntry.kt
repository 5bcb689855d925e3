package skeleton.navigation

/**
 * A banner; its states are matched by title to the registered resolvers.
 */
data class NavigationBannerEntry(
    val title: String,
    val states: List<NavigationBannerState>,
) : NavigationEntry()
