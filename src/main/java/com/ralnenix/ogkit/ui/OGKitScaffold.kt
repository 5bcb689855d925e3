package com.ralnenix.ogkit.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.ralnenix.ogkit.ui.catalog.CatalogScope

/** A screen with its top bar, its snackbar host and its content. */
@Composable
fun CatalogScope.OGKitScaffold(
    modifier: Modifier = Modifier,
    topBar: @Composable () -> Unit = {},
    snackbarHost: @Composable () -> Unit = {},
    content: @Composable () -> Unit,
) {
    Scaffold(modifier = modifier, topBar = topBar, snackbarHost = snackbarHost) { padding ->
        Box(Modifier.padding(padding)) { content() }
    }
}
