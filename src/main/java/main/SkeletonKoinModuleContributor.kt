package main

import com.ralnenix.ogkit.base.koin.KoinModuleContributor
import org.koin.core.module.Module

/**
 * The skeleton, extension and optional modules.
 */
class SkeletonKoinModuleContributor : KoinModuleContributor {
    override fun modules(): List<Module> = listOf()
}
