/*
 * Registers a Compose renderer for TopAppBarSpec in the element catalog, which draws a Material
 * top app bar titled with the spec's text.
 */
package com.ralnenix.ogkit.ui.catalog.elements.appbar

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import com.ralnenix.ogkit.ui.catalog.ElementCatalogContributorImpl
import com.ralnenix.ogkit.ui.catalog.MutableElementCatalog
import com.ralnenix.ogkit.ui.catalog.register

class TopAppBarSpec(val title: String)

/**
 * Passes the catalog-building block unchanged to ElementCatalogContributorImpl.
 */
class TopAppBarCatalogContributor(block: MutableElementCatalog.() -> Unit) : ElementCatalogContributorImpl(block)

/** The Material top app bar for [TopAppBarSpec]. */
@OptIn(ExperimentalMaterial3Api::class)
fun MutableElementCatalog.topAppBarElements() {
    register<TopAppBarSpec> { TopAppBar(title = { Text(it.title) }) }
}
