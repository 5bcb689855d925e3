package com.ralnenix.ogkit.update

/**
 * A source of app updates.
 */
interface AppUpdateProvider {
    suspend fun fetchUpdates(): List<AppUpdate>
}
