/*
 * Serializable root of a navigation tree, holding its top-level entries.
 */
package com.ralnenix.ogkit.assortment.api

import kotlinx.serialization.Serializable

@Serializable
public data class Assortment(
    val entries: List<NavigationEntry>
)
