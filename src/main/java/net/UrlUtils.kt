package net

import java.net.URI
import java.net.URLEncoder

object UrlUtils {

    /**
     * [link] resolved against [base]; null when either is no valid URL.
     */
    fun resolve(base: String, link: String): String? = try {
        URI(base).resolve(link).toString()
    } catch (e: Exception) {
        null
    }

    fun encode(s: String): String = URLEncoder.encode(s, "UTF-8")
}
