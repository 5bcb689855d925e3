package com.ralnenix.ogkit.update

/**
 * The updates of every provider, in provider order.
 */
class AppUpdateRepository(private val providers: List<AppUpdateProvider>) {
    suspend fun fetchUpdates(): List<AppUpdate> = providers.flatMap { it.fetchUpdates() }
}
