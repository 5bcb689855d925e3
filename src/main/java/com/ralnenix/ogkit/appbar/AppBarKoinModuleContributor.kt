/*
 * Registers AppBarViewModel with Koin through a contributed module. It declares no dependencies on
 * other contributors, and each modules call builds a new Module through createModule.
 */
package com.ralnenix.ogkit.appbar

import appbar.AppBarViewModel
import com.ralnenix.ogkit.base.koin.KoinModuleContributor
import org.koin.androidx.viewmodel.dsl.viewModelOf
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Koin module contribution of the app bar.
 */
public class AppBarKoinModuleContributor : KoinModuleContributor {

    override fun modules(): List<Module> = listOf(createModule())

    override fun dependencies(): List<Class<out KoinModuleContributor>> = listOf()

    public fun createModule(): Module = module {
        viewModelOf(::AppBarViewModel)
    }
}
