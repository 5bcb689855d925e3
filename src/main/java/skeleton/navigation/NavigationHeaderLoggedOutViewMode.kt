/*
 * Header layouts while logged out: plain, or with a login button.
 */
package skeleton.navigation

enum class NavigationHeaderLoggedOutViewMode {
    PLAIN, LOGIN_BUTTON
}
