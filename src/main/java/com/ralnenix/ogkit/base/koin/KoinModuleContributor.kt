package com.ralnenix.ogkit.base.koin

import org.koin.core.module.Module

/**
 * Hands its Koin modules to the start of Koin; the contributors named by [dependencies] are
 * loaded before it.
 */
interface KoinModuleContributor {
    fun modules(): List<Module>

    fun dependencies(): List<Class<out KoinModuleContributor>> = emptyList()
}
