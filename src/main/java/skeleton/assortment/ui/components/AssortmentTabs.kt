/*
 * Draws a scrollable tab row from TabData and reports the tapped entry, drawing nothing when data
 * is null; the selected index is local Compose state.
 */
package skeleton.assortment.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.isTraversalGroup
import androidx.compose.ui.semantics.semantics
import skeleton.assortment.ui.TabData
import skeleton.navigation.ApiNavigationEntry

@Composable
fun AssortmentTabs(
    data: TabData?,
    onTabSelected: (ApiNavigationEntry) -> Unit,
) {
    data ?: return

    // Runs only on first composition, so later changes to data.selection do not move the tab.
    val initialIndex = remember {
        val selected = data.selection.entry
        val selectedId = data.tabs.indexOfFirst { it.label == selected.label }
        // If no tab label matches, indexOfFirst returns -1, which becomes 0, the first tab.
        selectedId.coerceAtLeast(0)
    }
    var selectedTabIndex by remember { mutableStateOf(initialIndex) }

    TabScrollingRow(
        selectedTabIndex = selectedTabIndex,
        modifier = Modifier.semantics { isTraversalGroup = true },
        tabs = data.tabs.map { it.label.orEmpty() },
    ) {
        selectedTabIndex = it
        onTabSelected(data.tabs[it])
    }
}
