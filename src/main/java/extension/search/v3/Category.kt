package extension.search.v3

/**
 * A category suggestion of the `url.api_suggest` answer; [parent] names the category above it.
 */
data class Category(val id: String, val name: String, val parent: String?, val url: String)
