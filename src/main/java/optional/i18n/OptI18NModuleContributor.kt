/*
 * Registers one Koin module, from getOptInternationalizationModule, and lists
 * SkeletonKoinModuleContributor as the only contributor it depends on.
 */
package optional.i18n

import main.SkeletonKoinModuleContributor
import com.ralnenix.ogkit.base.koin.KoinModuleContributor
import org.koin.core.module.Module

class OptI18NModuleContributor : KoinModuleContributor {
    override fun modules(): List<Module> {
        return listOf(getOptInternationalizationModule())
    }

    override fun dependencies(): List<Class<out KoinModuleContributor>> {
        return listOf(SkeletonKoinModuleContributor::class.java)
    }
}
