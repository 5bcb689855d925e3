package com.ralnenix.blossom.settings.ui

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import com.ralnenix.ogkit.ui.catalog.CatalogScope

/** The top bar of the settings screen with its [title]. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SettingsTopBar(scope: CatalogScope, title: String) {
    TopAppBar(title = { Text(title) })
}
