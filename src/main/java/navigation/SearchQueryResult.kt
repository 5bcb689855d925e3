package navigation

import com.ralnenix.ogkit.navigation.UrlAction
import org.koin.core.context.GlobalContext
import skeleton.search.SearchLogic

/**
 * Opens the toolbar search with [queryString] filled in; with [prefillOnly] the query
 * waits in the field instead of being submitted.
 */
class SearchQueryResult(val queryString: String, val prefillOnly: Boolean) :
    UrlAction("search://$queryString", action = {
        GlobalContext.get().get<SearchLogic>().run {
            expandSearchView()
            requestSuggestions(queryString, !prefillOnly, SearchLogic.SearchType.Keyboard)
        }
    })
