package com.ralnenix.ogkit.configuration

import kotlinx.coroutines.flow.Flow
import sources.ConfigurationSource

/**
 * Feature configurations that override those of the configuration files.
 */
interface ConfigurationOverride : ConfigurationSource {
    fun featureOverrides(): Flow<List<FeatureOverride>>

    override fun observeConf(): Flow<List<FeatureOverride>> = featureOverrides()
}
