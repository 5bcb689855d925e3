package extension.shop

/**
 * Gets the page's HTML, or null when there is no page to read.
 */
fun interface HtmlCallback {
    fun onResult(html: String?)
}
