/*
 * Each entry becomes one item, in entry order; the item whose id equals the selected tab is
 * marked, and a click only reports the id, leaving the selection to the caller.
 */
package com.ralnenix.ogkit.bottomNavigation.navigation

import androidx.compose.material3.Badge
import androidx.compose.material3.BadgedBox
import androidx.compose.material3.Icon
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.res.painterResource

/**
 * The tab bar of [viewModel]; a tapped tab goes to [onTabSelected].
 */
@Composable
fun BottomNavigationBar(viewModel: BottomNavigationViewModel, onTabSelected: (Int) -> Unit) {
    // Empty until the entries flow first emits, so the bar starts with no items.
    val entries by viewModel.entries.collectAsState(emptyList())
    val selectedTab by viewModel.selectedTab.collectAsState()
    NavigationBar {
        // A badge appears only for counts above 0; for example, a cart count of 3 shows "3".
        entries.forEach { entry ->
            NavigationBarItem(
                selected = entry.id == selectedTab,
                onClick = { onTabSelected(entry.id) },
                icon = {
                    BadgedBox(badge = { if (entry.badgeCount > 0) Badge { Text("${entry.badgeCount}") } }) {
                        Icon(painterResource(entry.icon), contentDescription = null)
                    }
                },
                label = { Text(entry.label) },
            )
        }
    }
}
