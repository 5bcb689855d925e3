/*
 * Koin contributor with the OGKit base singletons for environments, request caching and
 * navigation.
 */
package com.ralnenix.ogkit.base

import com.ralnenix.ogkit.base.environment.EnvironmentHostAssociationProvider
import com.ralnenix.ogkit.base.environment.EnvironmentRepository
import com.ralnenix.ogkit.base.environment.EnvironmentRepositoryImpl
import com.ralnenix.ogkit.base.environment.SystemLocaleEnvironmentMapping
import com.ralnenix.ogkit.base.koin.KoinModuleContributor
import com.ralnenix.ogkit.base.resilience.CachingRepository
import com.ralnenix.ogkit.base.resilience.CachingRepositoryImpl
import com.ralnenix.ogkit.navigation.Navigator
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * The base the OGKit contributors depend on: the environment, the cache of requests and the
 * navigator; its platform objects are registered by main.Main.
 */
class BaseKoinModuleContributor : KoinModuleContributor {
    /**
     * Koin singles are created on first use, and each get() is resolved by type from all loaded
     * modules.
     */
    override fun modules(): List<Module> = listOf(module {
        // Takes the environments provider and the default preferences registered by Main, and
        // reads the stored choice when it is first created.
        single<EnvironmentRepository> { EnvironmentRepositoryImpl(get(), get()) }
        single { EnvironmentHostAssociationProvider(get(), get()) }
        // androidContext() needs the context that Main passes to startKoin.
        single { SystemLocaleEnvironmentMapping(androidContext(), get()) }
        single<CachingRepository> { CachingRepositoryImpl(androidContext()) }
        single { Navigator(get()) }
    })
}
