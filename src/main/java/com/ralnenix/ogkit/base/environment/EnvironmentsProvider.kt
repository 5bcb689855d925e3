package com.ralnenix.ogkit.base.environment

import java.util.Locale

public interface EnvironmentsProvider {
    public val defaultEnvironment: Environment
    /**
     * Returns null when nothing matches, as findEnvironmentById does.
     */
    public fun findEnvironmentForLocale(locale: Locale): Environment?
    public fun findEnvironmentById(id: String): Environment?
    public val environments: List<Environment>
}
