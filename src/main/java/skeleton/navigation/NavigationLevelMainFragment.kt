/*
 * Lets a main navigation fragment expose the title to show for it.
 */
package skeleton.navigation

interface NavigationLevelMainFragment {
    val title: String
}
