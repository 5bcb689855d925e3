package com.ralnenix.ogkit.configuration

import com.ralnenix.ogkit.base.BaseKoinModuleContributor
import com.ralnenix.ogkit.base.koin.KoinModuleContributor
import org.koin.core.module.Module
import org.koin.core.module.dsl.new
import org.koin.core.qualifier.named
import org.koin.dsl.module
import sources.ConfigurationFileDataSource

internal class ConfigurationKoinModuleContributor : KoinModuleContributor {
    override fun dependencies(): List<Class<out KoinModuleContributor>> = listOf(
        BaseKoinModuleContributor::class.java
    )
    override fun modules(): List<Module> = listOf(createModule())

    fun createModule() = module {
        // Registered under the ConfigurationFileDataSource type, with constructor parameters
        // resolved from Koin.
        single<ConfigurationFileDataSource> { new(::ConfigurationFileDataSources) }
        // Single, so every flowFor call reads the same shared state; its sources are the
        // configuration overrides, and it ends with the application's job.
        single { ConfigurationRepository(get(), ArrayList(getAll<ConfigurationOverride>()), get(named("application_job"))) }
    }
}
