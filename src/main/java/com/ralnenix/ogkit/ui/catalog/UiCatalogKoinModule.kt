package com.ralnenix.ogkit.ui.catalog

import org.koin.dsl.module

/**
 * The catalog's own definitions beside those of com.ralnenix.ogkit.ui.UiKoinModuleContributor,
 * which registers the catalog and its element contributors.
 */
val uiCatalogKoinModule = module {}
