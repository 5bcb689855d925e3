/*
 * An icon source given by the url of its image.
 */
package skeleton.navigation

data class UrlIconSource(val url: String) : IconSource()
