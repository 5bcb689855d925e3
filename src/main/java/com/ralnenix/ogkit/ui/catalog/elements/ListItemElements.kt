package com.ralnenix.ogkit.ui.catalog.elements

import androidx.compose.foundation.clickable
import androidx.compose.material3.ListItem
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import com.ralnenix.ogkit.ui.catalog.ElementCatalogContributorImpl
import com.ralnenix.ogkit.ui.catalog.MutableElementCatalog
import com.ralnenix.ogkit.ui.catalog.register

class ListItemSpec(val text: String, val onClick: () -> Unit, val modifier: Modifier = Modifier)

class ListItemCatalogContributor(block: MutableElementCatalog.() -> Unit) : ElementCatalogContributorImpl(block)

/** The Material list item for [ListItemSpec]. */
fun MutableElementCatalog.listItemElements() {
    register<ListItemSpec> { ListItem(headlineContent = { Text(it.text) }, modifier = it.modifier.clickable(onClick = it.onClick)) }
}
