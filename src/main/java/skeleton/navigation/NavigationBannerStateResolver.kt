package skeleton.navigation

import viewdata.NavigationBannerInput

/**
 * A single abstract method, so a lambda over the input can act as a resolver.
 */
fun interface NavigationBannerStateResolver {

    fun resolve(input: NavigationBannerInput): NavigationBannerState

    interface Resolver {
        val title: String
        val bannerState: NavigationBannerState
    }
}
