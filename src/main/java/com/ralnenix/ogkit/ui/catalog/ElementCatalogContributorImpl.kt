package com.ralnenix.ogkit.ui.catalog

/**
 * Adds its emitters to the element catalog; contributors of a higher [priority] are applied later,
 * so their emitters stand in front of those of a lower one.
 */
open class ElementCatalogContributorImpl(
    val priority: Int,
    private val block: MutableElementCatalog.() -> Unit,
) {
    constructor(block: MutableElementCatalog.() -> Unit) : this(0, block)

    fun contribute(catalog: MutableElementCatalog) = catalog.block()
}
