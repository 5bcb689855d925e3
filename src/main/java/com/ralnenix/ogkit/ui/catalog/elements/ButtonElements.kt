package com.ralnenix.ogkit.ui.catalog.elements

import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.ui.Modifier
import com.ralnenix.ogkit.ui.catalog.ElementCatalogContributorImpl
import com.ralnenix.ogkit.ui.catalog.MutableElementCatalog
import com.ralnenix.ogkit.ui.catalog.register

class PrimaryButtonSpec(val text: String, val onClick: () -> Unit, val modifier: Modifier = Modifier, val enabled: Boolean = true)

class SecondaryButtonSpec(val text: String, val onClick: () -> Unit, val modifier: Modifier = Modifier, val enabled: Boolean = true)

class TertiaryButtonSpec(val text: String, val onClick: () -> Unit, val modifier: Modifier = Modifier, val enabled: Boolean = true)

class ButtonElementCatalogContributor(block: MutableElementCatalog.() -> Unit) : ElementCatalogContributorImpl(block)

/** The plain Material buttons for the three button specs. */
fun MutableElementCatalog.buttonElements() {
    register<PrimaryButtonSpec> { Button(it.onClick, it.modifier, it.enabled) { Text(it.text) } }
    register<SecondaryButtonSpec> { OutlinedButton(it.onClick, it.modifier, it.enabled) { Text(it.text) } }
    register<TertiaryButtonSpec> { TextButton(it.onClick, it.modifier, it.enabled) { Text(it.text) } }
}
