package com.ralnenix.ogkit.navigation

object UrlHandlerDefaults {

    /**
     * A handler can handle a URL when it gives a result for it; a null URL is never handled.
     */
    fun canHandle(handler: UrlHandler, url: String?, referrer: String?, parameter: Map<String, String>?): Boolean =
        url != null && handler.handleUrl(parameter.orEmpty(), url, referrer) != null
}
