/*
 * Holds a banner's target URL, image URL and optional image resource id.
 */
package skeleton.navigation

data class NavigationBannerState(
    private val stateId: String,
    val url: String,
    val imageUrl: String,
    val imageRes: Int? = null,
)
