/*
 * Declares keyed read access to app configuration: typed getters with and without defaults, regex
 * patterns and lists, feature flags, URL resolution and the base URL.
 */
package skeleton.config

import skeleton.util.RegExList
import java.util.regex.Pattern

interface AppConfig {
    val baseUrl: String

    fun has(key: String): Boolean

    fun getBoolean(key: String): Boolean
    fun getBoolean(key: String, defVal: Boolean): Boolean
    fun getInt(key: String): Int
    fun getInt(key: String, defVal: Int): Int

    fun getRegEx(key: String): Pattern
    fun getRegExList(key: String, defVal: List<String>): RegExList

    fun getString(key: String): String?
    fun getFeature(key: String): Boolean
    fun getString(key: String, defVal: String): String

    fun resolveUrlString(key: String): String
    /**
     * Unlike the one-argument form, this one may return null and takes a nullable alternative.
     */
    fun resolveUrlString(key: String, alt: String?): String?
    fun <T> getList(key: String, defVal: List<T>): List<T>
}
