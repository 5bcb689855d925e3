package com.ralnenix.ogkit.base.environment

import android.content.SharedPreferences
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The environment the user chose, kept by its id (the sanitized base URL) in the preferences so
 * that it outlives the process; without a stored choice it is the provider's default environment.
 */
class EnvironmentRepositoryImpl(
    environmentsProvider: EnvironmentsProvider,
    private val preferences: SharedPreferences,
) : EnvironmentRepository {
    override val environmentState = MutableStateFlow(
        preferences.getString(KEY, null)?.let { environmentsProvider.findEnvironmentById(it) }
            ?: environmentsProvider.defaultEnvironment
    )

    override var environment: Environment
        get() = environmentState.value
        set(value) {
            preferences.edit().putString(KEY, value.sanitizedBaseUrl).apply()
            environmentState.value = value
        }

    private companion object {
        const val KEY = "environment"
    }
}
