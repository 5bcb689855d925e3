/*
 * Turns a banner entry into a banner state, or null if none; Resolver pairs a title with a banner
 * state.
 */
package skeleton.navigation

fun interface NavigationBannerStateResolver {

    fun resolve(input: NavigationBannerEntry): NavigationBannerState?

    interface Resolver {
        val title: String
        val bannerState: NavigationBannerState
    }
}
