package com.ralnenix.ogkit.configuration

/**
 * Contains all the fields, which can be defined to targeted Configuration Object
 *
 */
interface FeatureConfiguration {
    /**
     * Identifier, which shall be used at [ConfigurationSource][sources.ConfigurationSource],
     * to identify configurations that belong to the specific [FeatureConfiguration].
     */
    val identifier: String
}
