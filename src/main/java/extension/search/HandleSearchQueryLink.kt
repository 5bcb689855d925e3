package extension.search

import linkhandling.UrlHandlerDefaults
import links.EventListener
import links.UrlResult
import navigation.SearchQueryResult

internal class HandleSearchQueryLink : EventListener {

    override fun accepts(event: Map<*, *>, url: String?) =
        UrlHandlerDefaults.accepts(this, url, null, event)

    override fun isExclusive() = false

    override fun getPriority() = 0

    override fun handleUrl(parameter: Map<*, *>, url: String, pageTitle: String?): UrlResult? {
        if (!url.startsWith(prefix)) {
            return null
        }

        val queryString = url.substring(prefix.length)

        return SearchQueryResult(queryString = queryString, prefilledDecisionNo = true)
    }

    companion object {
        private const val prefix = "search://"
    }

}
