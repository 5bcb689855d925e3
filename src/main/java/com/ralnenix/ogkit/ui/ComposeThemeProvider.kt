package com.ralnenix.ogkit.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import com.ralnenix.ogkit.ui.catalog.CatalogScope
import com.ralnenix.ogkit.ui.catalog.LocalCatalogScope

/** Wraps Compose content in the app's theme. */
interface ComposeThemeProvider {
    @Composable
    fun ProvideTheme(content: @Composable () -> Unit)
}

/** The themed content of a screen, composed in a [CatalogScope] that is also its [LocalCatalogScope]. */
@Composable
operator fun ComposeThemeProvider.invoke(block: @Composable (CatalogScope) -> Unit) {
    val scope = remember { object : CatalogScope {} }
    ProvideTheme {
        CompositionLocalProvider(LocalCatalogScope provides scope) { block(scope) }
    }
}
