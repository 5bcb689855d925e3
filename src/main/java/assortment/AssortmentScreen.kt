/*
 * Compose screen for the assortment that maps each UI state to a loader, an error view or a lazy
 * list of catalog tiles. Entries and the selected tab's children become tiles through one shared
 * tile builder, and entry clicks and tab selections leave through separate callbacks.
 */
package assortment

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.ralnenix.ogkit.ui.catalog.CatalogScope
import com.ralnenix.ogkit.ui.catalog.Element
import skeleton.assortment.ui.AssortmentContract.AssortmentEvent
import skeleton.assortment.ui.AssortmentContract.AssortmentUiState
import skeleton.assortment.ui.AssortmentViewModel
import skeleton.assortment.ui.EntryStyle
import skeleton.assortment.ui.UiData
import skeleton.assortment.ui.components.AssortmentErrorScreen
import skeleton.assortment.ui.components.AssortmentTabs
import skeleton.navigation.ApiNavigationEntry
import skeleton.navigation.ApiNavigationNode
import skeleton.navigation.ApiNavigationSection
import skeleton.ui.components.elements.FirstLevelTileSpec

/**
 * The assortment: a progress indicator while it loads, the error with its retry, or the entries as
 * tiles of the element catalog, under the tabs and the selected tab's entries when there are tabs.
 * A tap on an entry goes to [onEvent], a tap on a tab to [onTabEvent].
 */
@Composable
fun CatalogScope.AssortmentScreen(
    uiState: AssortmentUiState,
    onEvent: (AssortmentEvent) -> Unit,
    onTabEvent: (AssortmentEvent) -> Unit,
) {
    when (uiState) {
        AssortmentUiState.Loading -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            CircularProgressIndicator()
        }
        // Retry sends a Refresh event through onEvent, not through onTabEvent.
        AssortmentUiState.Error -> AssortmentErrorScreen { onEvent(AssortmentEvent.Refresh) }
        is AssortmentUiState.AssortmentOnly -> Entries(uiState.navEntries, onEvent)
        is AssortmentUiState.AssortmentWithTabs -> {
            // Without tab data or a selection this is null, and no children are added.
            val selectedTab = uiState.tabData?.selection?.entry
            LazyColumn(Modifier.fillMaxSize()) {
                // The tabs are the first list item, so they scroll with the tiles.
                item { AssortmentTabs(uiState.tabData) { onTabEvent(AssortmentEvent.TabSelection(it)) } }
                // The selected tab's children come before the navigation entries; for example, 3
                // children and 5 entries give 8 tiles.
                items(children(selectedTab) + uiState.navEntries) { Tile(it, onEvent) }
            }
        }
    }
}

@Composable
private fun CatalogScope.Entries(entries: List<ApiNavigationEntry>, onEvent: (AssortmentEvent) -> Unit) {
    LazyColumn(Modifier.fillMaxSize()) {
        items(entries) { Tile(it, onEvent) }
    }
}

@Composable
private fun CatalogScope.Tile(entry: ApiNavigationEntry, onEvent: (AssortmentEvent) -> Unit) {
    // The title comes from the entry label and the image from its icon URL; the tile is square
    // only when the style name equals that of EntryStyle.SQUARE.
    val data = UiData(
        title = entry.label,
        imageUrl = entry.icon?.url,
        data = entry,
        children = children(entry),
        highlighted = AssortmentViewModel.isHighlighted(entry),
    )
    // A click sends the entry itself as EntryClick.
    Element(
        FirstLevelTileSpec(
            imageUrl = data.imageUrl,
            title = data.title,
            withLabel = true,
            withGradient = data.withGradient,
            isSquare = data.entryStyle == EntryStyle.SQUARE.getStyleName(),
            onClick = { onEvent(AssortmentEvent.EntryClick(entry)) },
        ),
    )
}

/**
 * Sections and nodes give their children; links, banners, null and a null children list give an
 * empty list.
 */
private fun children(entry: ApiNavigationEntry?): List<ApiNavigationEntry> =
    ((entry as? ApiNavigationSection)?.children ?: (entry as? ApiNavigationNode)?.children).orEmpty()
