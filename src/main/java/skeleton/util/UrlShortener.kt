package skeleton.util

interface UrlShortener {

    /**
     * [url] is shortened.
     */
    fun shorten(url: String): String

}
