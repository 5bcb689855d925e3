/*
 * Navigation level whose header type can be set from outside.
 */
package skeleton.navigation

interface AssortmentNavigationLevel : NavigationLevel {
    fun setHeaderType(headerType: NavigationHeaderType)
}
