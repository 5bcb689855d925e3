/*
 * Serializable urlMapping feature configuration with path strings for privacy policy, basket, wish
 * list and profile, plus an enabled flag. Omitted fields take these defaults.
 */
package com.ralnenix.ogkit.configuration

import kotlinx.serialization.Serializable

@Serializable
internal data class UrlMappingFeatureConfig(
    val privacyPolicy: String = "service/datenschutz/",
    val basket: String = "cart.htm",
    val wishList: String = "mywishlist.htm",
    val profile: String = "account/overview/",
    val isEnabled: Boolean = true,
    override val identifier: String = "urlMapping",
) : FeatureConfiguration
