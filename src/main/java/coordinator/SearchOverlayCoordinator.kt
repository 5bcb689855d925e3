package coordinator

import org.koin.core.context.GlobalContext
import org.koin.core.qualifier.named
import skeleton.config.AppConfig
import skeleton.search.SearchOverlay

/**
 * The overlay of the search version that the config switches on: each version binds its overlay
 * as a SearchOverlay named like its flag ("search_v3", "search_v2"), the first version as
 * "search_v1".
 */
class SearchOverlayCoordinator(private val appConfig: AppConfig) {
    val overlay: SearchOverlay
        get() = GlobalContext.get().get(named(searchVersion(appConfig)))
}

fun searchVersion(appConfig: AppConfig): String = when {
    appConfig.getFeature("search_v3") -> "search_v3"
    appConfig.getFeature("search_v2") -> "search_v2"
    else -> "search_v1"
}
