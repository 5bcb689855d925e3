package com.ralnenix.ogkit.navigation

import androidx.navigation.NavGraphBuilder

/**
 * Adds its destinations to the navigation graph that a host builds.
 */
interface NavGraphContributor {
    fun createNavGraphEntries(builder: NavGraphBuilder)
}
