package skeleton.navigation

/**
 * An entry that opens url; url is also the key of its badge.
 */
data class ServiceEntry(
    override val label: String?,
    val url: String?,
    val icon: IconSource?,
) : NavigationEntry()
