package com.ralnenix.ogkit.ui

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import com.ralnenix.ogkit.ui.theme.OGThemeConfiguration

/** The OGKit's own theme: Material, with the configuration's texts. */
class OGThemeProvider(val themeConfiguration: OGThemeConfiguration) : ComposeThemeProvider {
    @Composable
    override fun ProvideTheme(content: @Composable () -> Unit) {
        MaterialTheme(content = content)
    }
}
