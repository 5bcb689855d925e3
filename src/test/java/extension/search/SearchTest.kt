/*
 * Drives the search features against a config served by StandInServer. Each test calls config,
 * which starts the server with base settings plus its own and gives the first suggestion overlay a
 * presentation that records into shown. A UrlHandler with priority Int.MIN_VALUE records the shop
 * URLs it sees into opened and answers them with a shop tab. The tests cover debounced
 * suggestions, the three overlay versions in the started app, the history rules and trending
 * terms. They also cover the third version's converter and view, the search box, the personalized
 * hint and search links.
 */
package extension.search

import com.ralnenix.ogkit.navigation.Navigator
import org.koin.core.context.GlobalContext
import com.ralnenix.ogkit.navigation.UrlHandler
import com.ralnenix.ogkit.navigation.UrlResult
import coordinator.SearchOverlayCoordinator
import coordinator.SearchSuggestionCoordinator
import extension.search.v1.SearchSuggestionOverlayLogic
import extension.search.v2.Search2OverlayLogic
import extension.search.v3.Search3Item
import extension.search.v3.Search3OverlayLogic
import extension.search.v3.Search3Result
import extension.search.v3.Search3ResultConverter
import extension.search.v3.Search3SuggestionRetrieval
import optional.i18n.CountryEntry
import optional.i18n.I18nFeature
import navigation.SearchQueryResult
import android.app.Activity
import android.os.Looper
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.Robolectric
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.StandInServer
import server.awaitOnMainThread
import server.serveConfig
import skeleton.search.SearchHistory
import skeleton.search.SearchLogic
import skeleton.search.SearchSuggestionRetrieval
import skeleton.search.SearchSuggestionViewData
import extension.search.searchbox.SearchBoxShopView
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import org.junit.Assert.assertFalse
import skeleton.ui.ToolbarActions
import skeleton.shop.ShopLogic
import skeleton.user.HintPersonalizationLogic
import skeleton.user.SessionDataLogic
import skeleton.user.UserInfo

/**
 * Search against the stand-in server, which serves the app its config; a handler ahead of the
 * shop's records the shop URLs it is asked to open.
 */
@RunWith(RobolectricTestRunner::class)
class SearchTest {

    /**
     * Set by config; tests that never call config leave it unset, which stop checks for.
     */
    private lateinit var server: StandInServer
    /**
     * A LinkedHashSet keeps the order of first opening and drops repeats, so a URL opened twice is
     * recorded once.
     */
    private val opened = LinkedHashSet<String>()
    /**
     * Each entry is one presented list: labels for results, or an empty list for the empty state.
     */
    private val shown = ArrayList<List<String>>()
    /**
     * The handler module is loaded while the instance is built, before any test body; JUnit builds
     * one instance per test, so it is loaded again for each test.
     */
    private val koin = GlobalContext.get().also {
        loadKoinModules(module {
            single<UrlHandler> {
                object : UrlHandler {
                    override fun priority() = Int.MIN_VALUE
                    /**
                     * Reads server when called, so config must have run before any URL reaches the
                     * handler. URLs under server.url + "shop/" become a shop tab and are recorded;
                     * all others give null.
                     */
                    override fun handleUrl(parameter: Map<String, String>, url: String, referrer: String?): UrlResult? =
                        if (url.startsWith(server.url + "shop/")) UrlResult.Tab(app.R.id.shop, extension.shop.ExtShopFragment.ShopFragmentArgs(url, initialToolbarTitle = null).toBundle(), url).also { opened += url } else null
                }
            }
        })
    }

    /**
     * values are added after the base map, so a key given here replaces the base value; for
     * example "tracking.ignore_webbridge" to false turns the base true off. The base history size
     * 3.0 is the limit that the history test reaches.
     */
    private fun config(vararg values: Pair<String, Any>) {
        // url is the server's address; app.base_url becomes that address plus "shop/", the same
        // prefix the handler checks.
        server = serveConfig { url -> mapOf(
            "app.base_url" to url + "shop/",
            "url.api_search" to "/shop/search?q=",
            "url.api_suggest" to "/search/suggest?q=",
            "search.history_size" to 3.0,
            "tracking.ignore_webbridge" to true,
        ) + values }
        // The first overlay gets a presentation that records into shown; hide and show do nothing.
        koin.get<SearchSuggestionOverlayLogic>().present(object : SearchSuggestionOverlayLogic.Presentation {
            override fun hideOverlay() = Unit
            override fun showOverlay() = Unit
            override fun showEmptyState() { shown += emptyList<String>() }
            override fun showResults(query: String, list: List<SearchSuggestionViewData>) { shown += list.map { it.label } }
        })
    }

    /**
     * After the change the main looper's clock moves 300 ms ahead; the tests rely on that being
     * long enough to pass the suggestion debounce.
     */
    private fun type(query: String) {
        koin.get<SearchSuggestionCoordinator>().suggestionLogic.onQueryChanged(query)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
    }

    /**
     * Closes the server only if config ran.
     */
    @After
    fun stop() { if (::server.isInitialized) server.close() }

    @Test
    fun typingShowsTheSuggestionsTheServerComputesForTheQuery() {
        config()
        // "re" goes in without moving the clock, so "red" arrives within its debounce window.
        koin.get<SearchSuggestionCoordinator>().suggestionLogic.onQueryChanged("re")
        type("red")
        awaitOnMainThread { shown.isNotEmpty() }
        assertEquals(listOf("Products", "Red running shoe", "Red leather shoe", "red shoes"), shown.last())
        // "re" was dropped by the debounce: one answer only.
        assertEquals(1, shown.size)
        // The last request must be for "red", so the query sent is the final one.
        assertTrue(server.lastRequest(), server.lastRequest().contains("/search/suggest?q=red"))
    }

    /**
     * Types [query] into the toolbar search of [activity] (submitting it if [submit]) and gives the
     * texts that the overlays show once [shown] holds for them.
     */
    private fun typeInTheToolbar(activity: main.MainActivity, query: String, submit: Boolean = false, shown: (List<String>) -> Boolean = { true }): List<String> {
        // !! fails if the toolbar has no search item.
        val item = koin.get<ToolbarActions>().findMenuItem(app.R.id.action_search)!!
        item.expandActionView()
        (item.actionView as androidx.appcompat.widget.SearchView).setQuery(query, submit)
        // Collects texts depth-first, skipping invisible views and everything under them.
        fun texts(v: View): List<String> = when {
            !v.isVisible -> emptyList()
            v is TextView -> listOf(v.text.toString())
            v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
            else -> emptyList()
        }
        val overlays = activity.findViewById<View>(app.R.id.main_overlays)
        // Each poll moves the clock 300 ms so debounced work can run, then tests shown against the
        // current texts; the default predicate ends the wait at the first poll.
        awaitOnMainThread { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300)); shown(texts(overlays)) }
        return texts(overlays)
    }

    /** In the started app: the server's suggestions for a query, a search, then the history. */
    private fun searchInTheStartedApp(vararg version: Pair<String, Any>, history: List<String>) {
        // version carries the feature flags that select the overlay version.
        config(*version)
        // setup() runs the activity through to resume, unlike the activity built without resuming
        // further down.
        val activity = Robolectric.buildActivity(main.MainActivity::class.java).setup().get()
        // The predicate waits for the server's product specifically, not for any text.
        assertTrue(typeInTheToolbar(activity, "sofa") { it.contains("Corner sofa Luna") }.contains("Corner sofa Luna"))
        typeInTheToolbar(activity, "blue lamp", submit = true)
        // The space in "blue lamp" becomes "+" in the expected search URL.
        assertEquals(server.url + "shop/search?q=blue+lamp", opened.last())
        // Only texts that appear in history are kept, so other texts on screen do not matter, but
        // those kept must match in order and count.
        assertEquals(history, typeInTheToolbar(activity, "b").filter { it in history })
    }

    @Test
    fun theFirstOverlayShowsTheServersSuggestionsAndForAShortQueryTheHistory() =
        searchInTheStartedApp(history = listOf("blue lamp"))

    /**
     * The first version expects the term alone, while the second and third expect a "Recent
     * searches" text before it.
     */
    @Test
    fun theSecondOverlayShowsTheServersSuggestionsAndForAShortQueryTheHistory() =
        searchInTheStartedApp("feature.search_v2" to true, history = listOf("Recent searches", "blue lamp"))

    @Test
    fun theThirdOverlayShowsTheServersSuggestionsAndForAShortQueryTheHistory() =
        searchInTheStartedApp("feature.search_v3" to true, history = listOf("Recent searches", "blue lamp"))

    @Test
    fun submittingOpensTheSearchUrlInTheShopAndTheHistoryListsIt() {
        config()
        // " red shoes " is expected to be trimmed: it opens q=red+shoes and is stored as "red
        // shoes".
        koin.get<SearchLogic>().search(" red shoes ", SearchLogic.SearchType.Keyboard)
        // The suggestion's path "/shop/p/p-1" is expected to open under the server's address as
        // server.url + "shop/p/p-1".
        koin.get<SearchLogic>().searchItem(NewSearchItem.SearchItem("products", "Red running shoe", "/shop/p/p-1"), SearchLogic.SearchType.Suggestion(1))
        assertEquals(listOf(server.url + "shop/search?q=red+shoes", server.url + "shop/p/p-1"), opened.toList())
        // Newest first: the item chosen last comes first and is stored by its label.
        assertEquals(listOf("Red running shoe", "red shoes"), (koin.get<SearchHistory>() as ExtSearchHistory).historyItems.items.map { it.value })
    }

    @Test
    fun theHistoryKeepsEachSearchOnceNewestFirstUpToItsSizeAndOnlyWithConsent() {
        // Unlike the base config, this test sets tracking.ignore_webbridge to false; the first add
        // is then expected to be dropped until applyTracking(true).
        config("tracking.ignore_webbridge" to false)
        val history = koin.get<SearchHistory>() as ExtSearchHistory
        history.add(NewSearchItem.Term("a"))
        assertEquals(emptyList<String>(), history.historyItems.items.map { it.value })
        history.applyTracking(true)
        // Worked case with size 3: a, b, a, c, d leaves d, c, a; the second a moves to the front
        // instead of adding a copy, and b, by then the oldest, falls off.
        listOf("a", "b", "a", "c", "d").forEach { history.add(NewSearchItem.Term(it)) }
        assertEquals(listOf("d", "c", "a"), history.historyItems.items.map { it.value })
        // clear must leave the history empty.
        history.clear()
        assertEquals(emptyList<String>(), history.historyItems.items.map { it.value })
    }

    @Test
    fun withItsFlagTheSecondOverlayShowsTheTrendingTermsAndTheSuggestionsOfTheServer() {
        // Three settings: the second version's flag, its trending flag and the trending endpoint
        // path.
        config("feature.search_v2" to true, "feature.search_v2_trending" to true, "url.api_search_v2_trending" to "/search/trending")
        val trending = ArrayList<List<String>>()
        // The cast fails unless the flag made the coordinator's overlay a Search2OverlayLogic.
        val overlay = koin.get<SearchOverlayCoordinator>().overlay as Search2OverlayLogic
        overlay.present(object : Search2OverlayLogic.Presentation {
            override fun hide() = Unit
            override fun show() = Unit
            override fun setEmptyState(isEmptyState: Boolean) = Unit
            override fun setHistoryTerms(items: List<NewSearchItem.SearchItem>) = Unit
            override fun setTrendingTerms(terms: List<String>) { trending += terms }
            override fun setSearchResults(query: String, items: List<NewSearchItem.SearchItem>) { shown += items.map { it.label } }
            override fun setAccountShortcuts(shortcuts: List<searchui.SearchTerm>) = Unit
            override fun setCategoriesLayoutExtraPadding(extra: Boolean) = Unit
            override fun setCustomButtonVisibility(visible: Boolean) = Unit
        })
        // show is expected to fetch the trending terms.
        overlay.show()
        // lastOrNull().orEmpty() treats "no call yet" like an empty list, so the wait continues.
        awaitOnMainThread { trending.lastOrNull().orEmpty().isNotEmpty() }
        assertEquals(listOf("red shoes", "running shoes", "rain jacket", "summer dress", "sofa"), trending.last())
        // type goes through the shared suggestion logic; the second overlay is expected to show
        // the results for "sof" through its own presentation.
        type("sof")
        awaitOnMainThread { shown.lastOrNull().orEmpty().isNotEmpty() }
        // shown collects from both presentations, so last() is the most recent list from either.
        assertEquals(listOf("sofa", "Sofas", "Corner sofa Luna"), shown.last())
    }

    @Test
    fun theThirdVersionShowsTheServersProductsAndCategoriesInTheirPlacesWithPricesInTheCountrysCurrency() {
        // Categories at position 1 and products at 2, so categories come first in the built list.
        config("search_v3.products_position" to 2.0, "search_v3.categories_position" to 1.0)
        var result: Search3Result? = null
        // Built by hand from two graph dependencies and started for "sofa".
        Search3SuggestionRetrieval(koin.get(), koin.get()).startSearch(object : SearchSuggestionRetrieval.Callback<Search3Result> {
            override fun onSuccess(answer: Search3Result, query: String) { result = answer }
            override fun onFailure(query: String, e: Throwable) = throw e
        }, "sofa")
        awaitOnMainThread { result != null }
        // A single German entry, so the expected price uses the German format.
        val germany = CountryEntry("DE", "", "de_DE", "Germany", flagResId = null)
        val items = Search3ResultConverter(koin.get(), object : I18nFeature {
            override fun notifyLocaleChanged(locale: String?) = Unit
            override fun getCountryEntries() = listOf(germany)
            override fun getCurrentEntry() = germany
            override fun notifyCountryChanged(code: String?) = Unit
        }).buildSearchItems(result!!.products, result.categories)
        // Each group gets a header before its items, in the configured order, and the price has a
        // comma and a euro sign; non-breaking spaces in the price are replaced with plain ones
        // before the comparison so the expected text can use a normal space.
        assertEquals(listOf(
            Search3Item.Header(app.R.string.search_header_categories),
            Search3Item.Category("Sofas", "Living", "/shop/c/sofas"),
            Search3Item.Header(app.R.string.search_header_products),
            Search3Item.Product("/img/p-4.png", "Corner sofa Luna", "899,00 €", false, false, "/shop/p/p-4"),
        ), items.map { if (it is Search3Item.Product) it.copy(price = it.price.replace('\u00a0', ' ')) else it })
    }

    @Test
    fun withItsFlagTheThirdOverlayShowsTheServersProductsAndCategoriesAndChoosingOneOpensItsPage() {
        config("feature.search_v3" to true)
        val overlay = koin.get<SearchOverlayCoordinator>().overlay as Search3OverlayLogic
        // Made visible without resuming, which would start the app's lifecycle listeners.
        val activity = Robolectric.buildActivity(Activity::class.java).create().visible().get()
        // The overlay's own view becomes the content, created with a FrameLayout passed as its
        // parent.
        activity.setContentView(overlay.createView(activity, FrameLayout(activity)))
        overlay.show()
        type("sofa")
        val list = activity.findViewById<RecyclerView>(app.R.id.suggestions)
        // More than three rows means both headers and at least one item of each group are laid
        // out.
        awaitOnMainThread { list.childCount > 3 }
        val rows = (0 until list.childCount).map { list.getChildAt(it) }
        // With no positions set in this test, products come before categories.
        assertEquals(listOf("Products", "Corner sofa Luna", "Categories", "Sofas"),
            rows.map { it.findViewById<TextView>(app.R.id.title).text.toString() })
        // rows[3] is the Sofas category row; the tap must open its page and add its title to the
        // history.
        rows[3].performClick()
        assertEquals(listOf(server.url + "shop/c/sofas"), opened.toList())
        assertEquals(listOf("Sofas"), (koin.get<SearchHistory>() as ExtSearchHistory).historyItems.items.map { it.value })
    }

    @Test
    fun theSearchBoxShowsWithTheHintOnlyOnTheConfiguredShopPagesAndOpensTheSearch() {
        // Turns the box on and limits it to the configured path "/shop/c/".
        config("feature.search_box" to true, "urls.search_box" to listOf("/shop/c/"))
        val activity = Robolectric.buildActivity(main.MainActivity::class.java).setup().get()
        // Depth-first search from the given view for the first SearchBoxShopView.
        fun find(v: View): SearchBoxShopView? = v as? SearchBoxShopView
            ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        val box = find(activity.window.decorView)!!
        // A category URL matches the configured path, so the box is expected to show after the
        // idle.
        koin.get<ShopLogic>().loadUrl(server.url + "shop/c/sofas")
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(box.isVisible)
        assertEquals("What are you looking for?", box.findViewById<TextView>(app.R.id.search_input).hint)
        // A product URL does not match, and the box must already be hidden without idling the
        // looper.
        koin.get<ShopLogic>().loadUrl(server.url + "shop/p/p-1")
        assertFalse(box.isVisible)
        koin.get<ShopLogic>().loadUrl(server.url + "shop/c/sofas")
        // A tap on the input is expected to expand the toolbar's search action.
        box.findViewById<TextView>(app.R.id.search_input).performClick()
        assertTrue(koin.get<ToolbarActions>().findMenuItem(app.R.id.action_search)!!.isActionViewExpanded)
    }

    @Test
    fun theHintGreetsTheLoggedInUserAndTheListenersHearOfTheChange() {
        // The session's own listeners are not all in the graph yet, so the hint is given a session
        // of its own and told of the change.
        val session = object : SessionDataLogic {
            override fun add(listener: SessionDataLogic.Listener) = Unit
            override fun remove(listener: SessionDataLogic.Listener) = Unit
            override var user: UserInfo? = null
            override var isLoggedIn = false
        }
        // Built with the session object above instead of the graph's session.
        val hint = ExtHintPersonalizationLogic(koin.get(), session)
        val hints = ArrayList<String>()
        hint.add(object : HintPersonalizationLogic.Listener {
            override fun onHintChanged(hint: String) { hints += hint }
        })
        // With no user, the plain hint is expected.
        assertEquals("What are you looking for?", hint.hint)
        session.user = UserInfo("1", "Ada", "Lovelace", "", emptyList(), null, emptyMap(), emptyMap())
        // add on this session ignores listeners, so nothing else would tell the hint about the new
        // user.
        hint.onUserChanged(session.user)
        // First and last name are joined with a space into the greeting, and exactly one change is
        // heard.
        assertEquals(listOf("Hello Ada Lovelace, what are you looking for?"), hints)
    }

    @Test
    fun aSearchLinkOpensTheSearchWithItsDecodedQuery() {
        config()
        // %20 must decode to a space; the cast fails if the navigator resolves the link to another
        // result type.
        val result = koin.get<Navigator>().resolveUrl("search://red%20shoes") as SearchQueryResult
        assertEquals("red shoes", result.queryString)
    }
}
