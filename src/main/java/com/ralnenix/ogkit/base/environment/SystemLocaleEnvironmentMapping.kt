/*
 * Walks the device's configured locales and returns the first environment the provider matches for
 * any of them, or null when none matches.
 */
package com.ralnenix.ogkit.base.environment

import android.content.Context
import androidx.core.os.ConfigurationCompat

public class SystemLocaleEnvironmentMapping(
    private val context: Context, private val environmentsProvider: EnvironmentsProvider
) {

    /**
     * Attempts to match the systems' **current** locale, without persisting it as the last locale.
     */
    public fun findEnvironmentForSystemLocale(): Environment? {
        val systemLocaleList = ConfigurationCompat.getLocales(context.resources.configuration)
        // Earlier locales in the list are tried first, so the primary language wins when several
        // locales match.
        for (i in 0 until systemLocaleList.size()) {
            val systemLocale = systemLocaleList[i]
            if (systemLocale != null) {
                val matchingEnvironment = environmentsProvider.findEnvironmentForLocale(systemLocale)
                if (matchingEnvironment != null) {
                    return matchingEnvironment
                }
            }
        }
        // Also reached when the locale list is empty.
        return null
    }
}
