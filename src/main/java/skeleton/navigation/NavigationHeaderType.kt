/*
 * Header variants: logged in or logged out, each with its mode, or legacy.
 */
package skeleton.navigation

sealed class NavigationHeaderType {
    data class LoggedIn(val mode: NavigationHeaderLoggedInViewMode) : NavigationHeaderType()
    data class LoggedOut(val mode: NavigationHeaderLoggedOutViewMode) : NavigationHeaderType()
    object Legacy : NavigationHeaderType()
}
