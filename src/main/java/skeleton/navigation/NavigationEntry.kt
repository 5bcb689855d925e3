/*
 * Base for navigation entries: optional label, settable optional id, and children that default to
 * empty.
 */
package skeleton.navigation

sealed class NavigationEntry {
    open val label: String? = null
    var id: Long? = null
    open val children: List<NavigationEntry> = emptyList()
}
