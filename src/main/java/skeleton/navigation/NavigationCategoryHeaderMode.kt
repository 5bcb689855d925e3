/*
 * Two label placements for a category header: centered or at the bottom.
 */
package skeleton.navigation

enum class NavigationCategoryHeaderMode {
    CENTER_LABEL, BOTTOM_LABEL
}
