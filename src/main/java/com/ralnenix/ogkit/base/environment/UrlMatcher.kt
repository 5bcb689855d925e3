package com.ralnenix.ogkit.base.environment

import android.net.Uri
import kotlinx.serialization.Serializable
import serialization.UrlMatcherSerializer

/**
 * Allows for pattern matching in the URL.
 *
 * Values prefixed with "regex:" and absolute URLs are matched against the whole URL string,
 * all other values against the URI path without its leading slash.
 */
@Serializable(UrlMatcherSerializer::class)
public class UrlMatcher(public val urlString: String) {

    private val isPathMatcher: Boolean

    private val matcher: Regex

    init {
        when {
            // The prefix is stripped, so only the pattern text reaches Regex.
            urlString.startsWith("regex:") -> {
                isPathMatcher = false
                matcher = Regex(urlString.removePrefix("regex:"))
            }
            else -> {
                val uri = Uri.parse(urlString)
                if (uri.scheme != null) {
                    isPathMatcher = false
                    matcher = Regex(urlString)
                } else {
                    isPathMatcher = true
                    matcher = Regex(urlString)
                }
            }
        }
    }

    public fun matches(uri: Uri): Boolean {
        return when {
            isPathMatcher -> {
                // "/shop/cart" is tested as "shop/cart", and a missing path is tested as an empty
                // string.
                val path = uri.path?.removePrefix("/") ?: ""
                matcher.matches(path)
            }
            else -> matcher.matches(uri.toString())
        }
    }
}
