/*
 * Header layouts while logged in: plain, or with a logout button.
 */
package skeleton.navigation

enum class NavigationHeaderLoggedInViewMode {
    PLAIN, LOGOUT_BUTTON
}
