package com.ralnenix.blossom.ui.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import com.ralnenix.appkit.l10n.OGL10n
import skeleton.ui.theme.Theme

/** The texts of the composition, from the app's string resources. */
val Theme.l10n: OGL10n
    @Composable
    get() {
        val resources = LocalContext.current.resources
        return remember(resources) { OGL10n(resources) }
    }
