package com.ralnenix.ogkit.configuration

/**
 * The configuration of one feature: its identifier and its whole JSON object as text.
 */
data class FeatureOverride(val identifier: String, val json: String)
