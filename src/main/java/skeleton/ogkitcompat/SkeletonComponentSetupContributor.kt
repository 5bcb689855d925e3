/*
 * Contributes a Koin module that creates SkeletonSetup eagerly, and declares
 * SkeletonKoinModuleContributor as a dependency.
 */
package skeleton.ogkitcompat

import com.ralnenix.ogkit.base.koin.KoinModuleContributor
import main.SkeletonKoinModuleContributor
import org.koin.core.module.Module
import org.koin.dsl.module

class SkeletonComponentSetupContributor : KoinModuleContributor {

    override fun modules(): List<Module> {
        return listOf(createModule())
    }

    /**
     * With createdAtStart set, Koin builds the singleton when it starts, not on the first request.
     */
    fun createModule(): Module = module(createdAtStart = true) {
        single { SkeletonSetup() }
    }

    override fun dependencies() = listOf(SkeletonKoinModuleContributor::class.java)
}
