/*
 * Resolves host names against environment domain regexes, falling back to the current
 * environment's base URL host.
 */
package com.ralnenix.ogkit.base.environment

public class EnvironmentHostAssociationProvider(
    private val repository: EnvironmentRepository,
    private val environmentsProvider: EnvironmentsProvider
) {

    public fun findEnvironmentForHost(host: String): Environment? {
        // List order decides which environment wins, and Regex.matches requires the whole host to
        // match.
        return environmentsProvider.environments.firstOrNull { environment -> environment.urlMatchers.any { matcher -> matcher.matches(host) } }
            ?: repository.environment.takeIf { host == it.uri.host }
    }

    public fun isHostAllowed(host: String): Boolean {
        val environment = repository.environment
        // Checks only the repository's current environment, not the full provider list.
        return environment.urlMatchers.any { matcher ->
            matcher.matches(host)
        } || host == environment.uri.host
    }
}
