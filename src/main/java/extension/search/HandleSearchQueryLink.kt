package extension.search

import android.net.Uri
import com.ralnenix.ogkit.navigation.UrlHandlerDefaults
import com.ralnenix.ogkit.navigation.UrlHandler
import com.ralnenix.ogkit.navigation.UrlResult
import navigation.SearchQueryResult

internal class HandleSearchQueryLink : UrlHandler {

    override fun canHandle(event: Map<String, String>?, url: String?) =
        UrlHandlerDefaults.canHandle(this, url, null, event)

    override fun isExclusive() = false

    override fun priority() = 0

    override fun handleUrl(parameter: Map<String, String>, url: String, pageTitle: String?): UrlResult? {
        // Returning null declines the URL; as a non-exclusive, priority-0 handler, it lets other
        // handlers try.
        if (!url.startsWith(prefix)) {
            return null
        }

        val queryString = Uri.decode(url.substring(prefix.length))

        return SearchQueryResult(queryString = queryString, prefillOnly = true)
    }

    companion object {
        private const val prefix = "search://"
    }

}
