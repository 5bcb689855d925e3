package coordinator

import org.koin.core.context.GlobalContext
import org.koin.core.qualifier.named
import skeleton.config.AppConfig
import skeleton.search.SearchSuggestionLogic

/**
 * The suggestion logic of the search version that the config switches on: version 3 has its own
 * (named "search_v3"); versions 1 and 2 share the first one (named "search_v1").
 */
class SearchSuggestionCoordinator(private val appConfig: AppConfig) {
    val suggestionLogic: SearchSuggestionLogic
        get() = GlobalContext.get().get(named(if (searchVersion(appConfig) == "search_v3") "search_v3" else "search_v1"))
}
