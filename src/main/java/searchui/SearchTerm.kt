package searchui

/**
 * An account shortcut tile of the search overlay: its [label], [icon] and the [url] it opens.
 */
data class SearchTerm(val label: String, val icon: Int, val url: String)
