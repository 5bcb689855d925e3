package skeleton.navigation

/**
 * A section title in a list of entries.
 */
data class HeaderEntry(
    override val label: String?,
) : NavigationEntry()
