/*
 * Serializable assortment feature settings: two flags that default to true, and an identifier that
 * defaults to "assortment".
 */
package com.ralnenix.ogkit.assortment.config

import com.ralnenix.ogkit.configuration.FeatureConfiguration
import kotlinx.serialization.Serializable

@Serializable
public class AssortmentFeatureConfiguration(
    public val resumeToLatestRootCategory: Boolean = true,
    public val isEnabled: Boolean = true,
    override val identifier: String = "assortment"
) : FeatureConfiguration
