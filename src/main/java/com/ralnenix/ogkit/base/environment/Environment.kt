/*
 * Holds one backend environment's settings, turning the allowed-domain patterns into regexes and
 * the base URL into a Uri lazily, on first access.
 */
package com.ralnenix.ogkit.base.environment

import android.net.Uri
import java.util.Locale

public data class Environment(
        public val baseUrl: String,
        public val auth: Pair<String, String>? = null,
        public val locale: Locale,
        public val displayName: String,
        private val _allowedDomains: List<String>,
        public val configFile: String = "assets://$locale.json",
        public val overrideId: String? = null
) {
    val urlMatchers: List<Regex> by lazy { _allowedDomains.map { Regex(it) } }
    val sanitizedBaseUrl = baseUrl.replace(Regex("[/.:]"), "_")
    val uri: Uri by lazy { Uri.parse(baseUrl) }
}
