/*
 * Drives the assortment screen: each event passed to onEvent either navigates to a sub page, loads
 * a page URL, updates the toolbar, or rebuilds the UI state on viewModelScope. Refresh fetches the
 * entry list and caches it in assortmentData, and TabSelection rebuilds from that cache after
 * saving the tab, so tabs only show real data once a Refresh has run. createAssortmentUiState
 * turns a result into entries only, entries with static entries and split-out tabs, or Error.
 * splitTabs and buildTabData pull out the tab entries and one banner entry and pick the selected
 * tab.
 */
package skeleton.assortment.ui

import androidx.core.os.bundleOf
import androidx.lifecycle.viewModelScope
import skeleton.navigation.NavigationBannerEntry
import base.BaseViewModel
import com.ralnenix.ogkit.base.AppSchemeProvider
import com.ralnenix.ogkit.base.resilience.Either
import com.ralnenix.ogkit.navigation.Navigator
import app.R
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import com.ralnenix.ogkit.navigation.UrlResult
import skeleton.assortment.api.AssortmentRepository
import skeleton.assortment.api.AssortmentStaticEntriesProvider
import skeleton.assortment.ui.AssortmentContract.AssortmentEffect
import skeleton.assortment.ui.AssortmentContract.AssortmentEvent
import skeleton.assortment.ui.AssortmentContract.AssortmentUiState
import skeleton.navigation.ApiNavigationBanner
import skeleton.navigation.ApiNavigationEntry
import skeleton.navigation.ApiNavigationLink
import skeleton.navigation.ApiNavigationNode
import skeleton.navigation.ApiNavigationSection
import skeleton.navigation.ApiNavigationStaticEntry
import skeleton.navigation.NavigationApiToDomainModelConverter
import skeleton.navigation.NavigationBannerState
import skeleton.navigation.NavigationBannerStateResolver
import skeleton.shop.ShopLogic
import skeleton.ui.ToolbarLogic
import skeleton.util.Uris

class AssortmentViewModel(
    private val assortmentRepository: AssortmentRepository,
    private val staticEntriesProvider: AssortmentStaticEntriesProvider,
    private val navigationBannerStateResolver: NavigationBannerStateResolver,
    private val navigationApiToDomainModelConverter: NavigationApiToDomainModelConverter,
    val navigator: Navigator,
    private val shopLogic: ShopLogic,
    private val toolbarLogic: ToolbarLogic,
    private val appSchemeProvider: AppSchemeProvider,
) :
    BaseViewModel<AssortmentUiState, AssortmentEvent, AssortmentEffect>(
        initialState = AssortmentUiState.Loading,
    ) {
    companion object {

        @Deprecated("use displayMode.value: highlighted")
        const val HIGHLIGHTED = "highlighted"

        @Deprecated("use displayMode.value: tab")
        const val TAB = "tab"

        /**
         * A null entry or a null display type gives false.
         */
        fun isHighlighted(entry: ApiNavigationEntry?): Boolean {
            return entry?.displayType?.type == HIGHLIGHTED
        }
    }

    /**
     * Starts as an empty success, so a TabSelection before any Refresh shows only static entries
     * and no tab data.
     */
    private var assortmentData: Either<List<ApiNavigationEntry>> = Either.Success(emptyList())

    fun onEvent(event: AssortmentEvent) {
        when (event) {
            is AssortmentEvent.EntryClick -> {
                val entry: ApiNavigationEntry = event.entry
                // Only sections and nodes carry children, and a null child list counts as empty,
                // so every other entry type goes to the page-loading branch.
                val children = when (entry) {
                    is ApiNavigationSection -> entry.children.orEmpty()
                    is ApiNavigationNode -> entry.children.orEmpty()
                    else -> emptyList()
                }
                if (children.isNotEmpty()) {
                    val args = AssortmentEntryFragmentArgs(entry)
                    val argsBundle = bundleOf("NavigationEntryFragmentArgs" to args)

                    appSchemeProvider.registerAppScheme()
                    val url = "app://" + "assortment/" + entry.id.orEmpty()
                    navigator.navigate(
                        UrlResult.Navigate(
                            destinationId = R.id.assortment_entry,
                            args = argsBundle,
                            url = url,
                        ),
                    )
                } else {
                    val shopStartAddress = assortmentRepository.shopStartPage
                    // Links and static entries carry their own URL, and a banner's URL comes from
                    // its resolved state. A null state or any other entry type gives null.
                    val pageAddress: String? = when (entry) {
                        is ApiNavigationLink -> entry.url
                        is ApiNavigationStaticEntry -> entry.url
                        is ApiNavigationBanner -> resolveBannerState(entry)?.url
                        else -> null
                    }
                    // A null result becomes an empty string, which the blank check below skips.
                    val urlToLoad = Uris.resolve(shopStartAddress, pageAddress).orEmpty()
                    val urlLoader = UrlLoader(
                        this,
                        shopStartAddress = urlToLoad,
                    )
                    // blank addresses are not loaded
                    if (urlToLoad.isNotBlank()) {
                        urlLoader.load(urlToLoad)
                    }
                }
            }
            is AssortmentEvent.Refresh -> viewModelScope.launch {
                // The cache is replaced even on failure, and a failed result yields the Error
                // state here and on later tab selections.
                assortmentData = assortmentRepository.getAssortment()
                updateUiState(assortmentData, true)
            }

            is AssortmentEvent.SubEntryClick -> {
                val entry = event.entry
                // A sub page shows the children of its entry, without static entries or tabs.
                viewModelScope.launch {
                    // Any other entry type gives an empty list, so the sub page shows no entries.
                    val children = (entry as? ApiNavigationSection)?.children ?: (entry as? ApiNavigationNode)?.children
                    updateUiState(Either.Success(children.orEmpty()), false)
                }
            }

            is AssortmentEvent.TabSelection -> {
                viewModelScope.launch {
                    assortmentRepository.saveLastSelectedEntry(event.tab)
                    // Rebuilds from the cached result instead of fetching again.
                    updateUiState(assortmentData, true)
                }
            }
            is AssortmentEvent.TitleChanged -> {
                shopLogic.clearLoadedUrl()
                toolbarLogic.setTitle(event.title)
            }
        }
    }

    /**
     * The state is fully built before setState, and the lambda ignores the previous state.
     */
    suspend fun updateUiState(
        either: Either<List<ApiNavigationEntry>>,
        showStaticEntries: Boolean,
    ) {
        val uiState = createAssortmentUiState(either, showStaticEntries)
        setState { uiState }
    }

    suspend fun createAssortmentUiState(
        either: Either<List<ApiNavigationEntry>>,
        showStaticEntries: Boolean,
    ): AssortmentUiState {
        // On sub pages a failure shows an empty list rather than Error.
        if (!showStaticEntries) {
            return AssortmentUiState.AssortmentOnly(
                navEntries = (either as? Either.Success)?.value ?: emptyList(),
            )
        } else {
            if (either is Either.Success) {
                val (nonTabsList, tabs) = splitTabs(either.value)
                // Suspends until the static-entries flow emits, then takes only that first value
                // and puts those entries before the others.
                val staticEntries = staticEntriesProvider.staticEntries.first()
                return AssortmentUiState.AssortmentWithTabs(
                    navEntries = staticEntries + nonTabsList,
                    tabData = tabs,
                )
            } else {
                return AssortmentUiState.Error
            }
        }
    }

    /**
     * Example: [A(tab), B, C(type "banner"), D(tab)] returns [B] with tabs [A, D] and C as the
     * image source. If no entry is a tab, the list is returned unchanged and the TabData is null,
     * so banners stay in the list.
     */
    suspend fun splitTabs(navEntries: List<ApiNavigationEntry>): Pair<List<ApiNavigationEntry>, TabData?> {
        val entries = navEntries.toMutableList()
        var tabData: TabData? = null
        if (entries.any { it.displayType?.type == TAB }) {
            val tabEntries = entries.filterTo(ArrayList()) { it.displayType?.type == TAB }
            entries.removeAll(tabEntries)
            // Only the first banner-type entry is removed, and only when tabs exist.
            val bannerEntry = entries.firstOrNull { it.type == "banner" }
            bannerEntry?.let { entries.remove(it) }
            tabData = buildTabData(tabEntries, bannerEntry)
        }
        return Pair(entries, tabData)
    }

    suspend fun buildTabData(
        tabs: ArrayList<ApiNavigationEntry>,
        srcEntry: ApiNavigationEntry?,
    ): TabData {
        // The saved label wins, then a tab marked for default selection, then the first tab.
        val selectedTabName = assortmentRepository.lastSelectedTabLabel
        // The saved label wins, then a highlighted tab, then the first tab. The list is never empty
        // here because splitTabs only calls this when some entry is a tab.
        val selectedTab = tabs.find { it.label == selectedTabName }
            ?: tabs.find { it.displayType?.defaultSelection == true }
            ?: tabs.first()
        // The image comes from the banner entry, or from the selected tab when there is no banner.
        return TabData(
            selection = Selection(selectedTab),
            image = Image(srcEntry ?: selectedTab),
            tabs = tabs,
        )
    }

    fun resolveBannerState(entry: ApiNavigationEntry): NavigationBannerState? {
        val domainEntry = navigationApiToDomainModelConverter.convertEntry(entry)
        // A converted entry that is not a banner entry is replaced by an empty banner entry, so
        // resolve always receives a banner.
        return navigationBannerStateResolver.resolve(domainEntry as? NavigationBannerEntry ?: NavigationBannerEntry("", listOf()))
    }
}
