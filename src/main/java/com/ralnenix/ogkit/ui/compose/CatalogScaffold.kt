package com.ralnenix.ogkit.ui.compose

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable

/** A screen with its app bar on top of its content. */
@Composable
fun CatalogScaffold(appBarContent: @Composable () -> Unit, content: @Composable () -> Unit) {
    Scaffold(topBar = appBarContent) { padding ->
        Box(modifier = androidx.compose.ui.Modifier.padding(padding)) { content() }
    }
}
