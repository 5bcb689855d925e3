package skeleton.navigation

/**
 * An entry with entries beneath it; image is the teaser shown above them.
 */
data class CategoryEntry(
    override val label: String?,
    val image: UrlIconSource?,
    val icon: IconSource?,
    override val children: List<NavigationEntry>,
) : NavigationEntry()
