/*
 * Exposes the current environment as a property and as a mutable state flow.
 */
package com.ralnenix.ogkit.base.environment

import kotlinx.coroutines.flow.MutableStateFlow

public interface EnvironmentRepository {
    public var environment: Environment
    public val environmentState: MutableStateFlow<Environment>
}
