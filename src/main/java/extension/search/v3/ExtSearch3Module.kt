package extension.search.v3

import org.koin.dsl.bind
import org.koin.dsl.binds
import org.koin.dsl.module
import org.koin.core.qualifier.named
import skeleton.di.PostCreate
import skeleton.main.Overlays
import skeleton.search.SearchHistory
import skeleton.search.SearchOverlay
import skeleton.search.SearchSuggestionLogic

/**
 * Modules for our search feature
 */
val ExtSearch3Module = module {
    // Converts network responses into general search data
    single<Search3ResultConverter> { Search3ResultConverter(get(), get()) }

    // Network retrieval logic
    single<Search3SuggestionRetrieval> { Search3SuggestionRetrieval(get(), get()) }

    // Devices default search overlay
    single<Search3OverlayLogic> { Search3OverlayLogic(get(), get(), get(), get(), get(), get()) } binds arrayOf(Overlays.Overlay::class, SearchSuggestionLogic.Listener::class, SearchHistory.Listener::class)

    // The overlay and suggestion logic of this version, for the coordinators
    single<SearchOverlay>(named("search_v3")) { get<Search3OverlayLogic>() }
    single<SearchSuggestionLogic>(named("search_v3")) { get<Search3SuggestionLogic>() }

    // Devices search suggestion logic
    single<Search3SuggestionLogic> { Search3SuggestionLogic(get(), get(), get(), get(), get()) } bind PostCreate::class
}
