package skeleton.assortment.ui.components

import androidx.compose.material3.ScrollableTabRow
import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import skeleton.ui.theme.Theme

/** A row of tabs that scrolls sideways when they do not fit; a tap on a tab gives its index. */
@Composable
fun TabScrollingRow(
    selectedTabIndex: Int,
    modifier: Modifier,
    tabs: List<String>,
    onTabClick: (Int) -> Unit,
) {
    ScrollableTabRow(selectedTabIndex = selectedTabIndex, modifier = modifier) {
        tabs.forEachIndexed { index, label ->
            Tab(
                selected = index == selectedTabIndex,
                onClick = { onTabClick(index) },
                text = { Text(label, style = Theme.typography.tabnavigation) },
            )
        }
    }
}
