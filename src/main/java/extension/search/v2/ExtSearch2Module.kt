/*
 * Registers the search v2 classes as Koin singletons. Search2OverlayLogic is built once and bound
 * under several lifecycle and listener types, so each of those lookups resolves to that one
 * instance. CustomButtonTracker is bound as a CustomButtonAction.Listener, so the getAll in the
 * CustomButtonAction definition includes it.
 */
package extension.search.v2

import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import org.koin.dsl.binds
import org.koin.dsl.module
import searchui.CustomButtonTracker
import skeleton.config.AppConfigProvider
import skeleton.di.PostCreate
import skeleton.main.Overlays
import skeleton.search.SearchHistory
import skeleton.search.SearchOverlay
import skeleton.search.SearchSuggestionLogic

val ExtSearch2Module: Module = module {
    single {
        CustomButtonAction(
            getAll<CustomButtonAction.Listener>().toList().distinctBy { it }.toMutableSet()
        )
    }
    single { Search2AccountShortcutLogic(get(), get()) }
    single {
        Search2OverlayLogic(get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get())
    } binds arrayOf(
        PostCreate::class,
        Overlays.Overlay::class,
        SearchSuggestionLogic.Listener::class,
        SearchHistory.Listener::class,
        Search2TrendingLoader.Listener::class
    )
    // Returns the existing Search2OverlayLogic singleton under the search_v2 name instead of
    // building a second overlay.
    single<SearchOverlay>(named("search_v2")) { get<Search2OverlayLogic>() }
    single { Search2TrendingLoader(get(), get()) } bind AppConfigProvider.Listener::class
    single { CustomButtonTracker(get()) } bind CustomButtonAction.Listener::class
}
