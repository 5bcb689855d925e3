package com.ralnenix.ogkit.navigation

/**
 * Turns a URL into a [UrlResult]; null leaves the URL to other handlers.
 */
interface UrlHandler {

    fun handleUrl(parameter: Map<String, String>, url: String, referrer: String?): UrlResult?

    fun priority(): Int = 0

    fun isExclusive(): Boolean = false

    fun canHandle(parameter: Map<String, String>?, url: String?): Boolean =
        UrlHandlerDefaults.canHandle(this, url, null, parameter)
}
