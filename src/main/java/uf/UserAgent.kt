package uf

/**
 * Gives the user agent the app sends.
 */
interface UserAgent {
    fun userAgent(): String
}
