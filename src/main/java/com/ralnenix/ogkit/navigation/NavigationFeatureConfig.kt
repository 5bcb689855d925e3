/*
 * Serializable settings for the navigation feature; every field has a default, so missing keys
 * decode to no external URLs, enabled, and "navigation".
 */
package com.ralnenix.ogkit.navigation

import com.ralnenix.ogkit.base.environment.UrlMatcher
import com.ralnenix.ogkit.configuration.FeatureConfiguration
import kotlinx.serialization.Serializable

@Serializable
data class NavigationFeatureConfig(
    val externalUrls: List<UrlMatcher> = emptyList(),
    val isEnabled: Boolean = true,
    override val identifier: String = "navigation",
) : FeatureConfiguration
