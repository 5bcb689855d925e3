package com.ralnenix.ogkit.ui.catalog

import androidx.compose.runtime.staticCompositionLocalOf

/** The scope that screen content is composed in. */
interface CatalogScope

/** The [CatalogScope] of the screen being composed. */
val LocalCatalogScope = staticCompositionLocalOf<CatalogScope> { error("no CatalogScope provided") }
