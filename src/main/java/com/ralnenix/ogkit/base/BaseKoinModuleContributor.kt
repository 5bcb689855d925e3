package com.ralnenix.ogkit.base

import com.ralnenix.ogkit.base.koin.KoinModuleContributor
import org.koin.core.module.Module

/**
 * The base the OGKit contributors depend on; its platform objects are registered by main.Main.
 */
class BaseKoinModuleContributor : KoinModuleContributor {
    override fun modules(): List<Module> = listOf()
}
