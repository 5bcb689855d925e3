/*
 * Declares the Koin singletons of the base search feature. bind and binds add extra types, so each
 * instance is also found by getAll of those types, such as the PostCreate and listener lists.
 */
package extension.search

import coordinator.SearchOverlayCoordinator
import coordinator.SearchSuggestionCoordinator
import extension.search.searchbox.SearchBoxLogic
import extension.search.searchbox.SearchBoxPages
import extension.search.v1.SearchSuggestionOverlayLogic
import extension.shop.HandleSettingsBridgeEvent
import extension.util.GsonTypeAdapters
import com.ralnenix.ogkit.navigation.UrlHandler
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import org.koin.dsl.binds
import org.koin.dsl.module
import skeleton.config.AppConfigProvider
import skeleton.di.PostCreate
import skeleton.main.BackStackLogic
import skeleton.main.Overlays
import skeleton.search.CustomSearchButtons
import skeleton.search.SearchHistory
import skeleton.search.SearchLogic
import skeleton.search.SearchOverlay
import skeleton.search.SearchSuggestionLogic
import skeleton.shop.ShopLogic
import skeleton.ui.AppBarLogic
import skeleton.ui.ToolbarActions
import skeleton.user.HintPersonalizationLogic
import skeleton.user.SessionDataLogic

/**
 * The base search parts: toolbar search, search logic, history, suggestions, the first overlay,
 * the personalised hint, search:// links and search tracking. The overlay and suggestion logic of
 * each version are named after its flag, for the coordinators.
 */
val ExtSearchModule = module {
    single { ExtSearchUrls(get()) }
    // One history instance is shared by its SearchHistory, PostCreate and settings bridge
    // bindings.
    single { ExtSearchHistory(get(), get(), get()) } binds arrayOf(
        SearchHistory::class, PostCreate::class, HandleSettingsBridgeEvent.Listener::class
    )
    single { NewSearchItemDeserializer() } bind GsonTypeAdapters.TypeAdapter::class
    single { ExtSearchLogic(get(), get(), get(), get(), get()) } binds arrayOf(
        SearchLogic::class, SearchOverlay.SearchStateListener::class
    )
    single { SearchToolbarAction(get(), get()) } bind ToolbarActions.Action::class
    single { CustomSearchButtons() }
    // Both coordinators resolve a named definition on each access, so a flag change in the config
    // takes effect at the next read.
    single { SearchOverlayCoordinator(get()) }
    single { SearchSuggestionCoordinator(get()) }
    single { ExtSearchSuggestionRetrieval(get(), get()) }
    single { ExtSearchSuggestionLogic(get(), get(), get()) } bind PostCreate::class
    // Points the "search_v1" name at the same ExtSearchSuggestionLogic instance rather than a
    // second one. The suggestion coordinator uses it for versions 1 and 2.
    single<SearchSuggestionLogic>(named("search_v1")) { get<ExtSearchSuggestionLogic>() }
    // One instance serves as overlay, post-create hook, and listener of both suggestions and
    // history.
    single { SearchSuggestionOverlayLogic(get(), get(), get(), get(), get(), get()) } binds arrayOf(
        PostCreate::class, Overlays.Overlay::class, SearchSuggestionLogic.Listener::class, SearchHistory.Listener::class
    )
    // The v1 overlay name likewise points at the single SearchSuggestionOverlayLogic. This module
    // binds no "search_v2" or "search_v3" names, so with those flags on, a loaded module has to
    // bind them.
    single<SearchOverlay>(named("search_v1")) { get<SearchSuggestionOverlayLogic>() }
    single { ExtHintPersonalizationLogic(get(), get()) } binds arrayOf(
        HintPersonalizationLogic::class, SessionDataLogic.Listener::class
    )
    single { HandleSearchQueryLink() } bind UrlHandler::class
    // The search box on the shop's pages: shown on the start page and the configured pages, it
    // opens the toolbar search.
    single { SearchBoxPages(get()) } bind AppConfigProvider.Listener::class
    single { SearchBoxLogic(get(), get(), get(), get()) } binds arrayOf(
        BackStackLogic.Listener::class, SearchLogic.Listener::class, AppBarLogic.Listener::class,
        ShopLogic.Listener::class, HintPersonalizationLogic.Listener::class
    )
    single { SearchTracking(get()) }
}
