package appconfig

/**
 * Contributes the configuration of a feature.
 */
interface ConfigContributor
