package com.ralnenix.ogkit.configuration

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.serialization.serializer
import org.koin.core.scope.Scope
import kotlin.reflect.full.createInstance

/**
 * The configuration of feature [T] from the repository; [T]'s defaults while it has none.
 */
inline fun <reified T : FeatureConfiguration> Scope.getConfigFlow(): Flow<T> {
    val default = T::class.createInstance()
    return get<ConfigurationRepository>().getConfigFlow(default.identifier, serializer<T>()).map { it ?: default }
}
