package com.ralnenix.ogkit.ui.catalog.elements

import androidx.compose.material3.Switch
import androidx.compose.ui.Modifier
import com.ralnenix.ogkit.ui.catalog.ElementCatalogContributorImpl
import com.ralnenix.ogkit.ui.catalog.MutableElementCatalog
import com.ralnenix.ogkit.ui.catalog.register

class SwitchSpec(val checked: Boolean, val onCheckedChange: (Boolean) -> Unit, val modifier: Modifier = Modifier)

class SwitchElementCatalogContributor(block: MutableElementCatalog.() -> Unit) : ElementCatalogContributorImpl(block)

/** The Material switch for [SwitchSpec]. */
fun MutableElementCatalog.switchElements() {
    register<SwitchSpec> { Switch(it.checked, it.onCheckedChange, it.modifier) }
}
