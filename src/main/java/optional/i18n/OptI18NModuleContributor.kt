package optional.i18n

import main.SkeletonKoinModuleContributor
import modules.KoinModuleContributor

class OptI18NModuleContributor : KoinModuleContributor {
    override fun getModules(): List<Any> {
        val optInternationalizationModule = getOptInternationalizationModule()
        return listOf(optInternationalizationModule)
    }

    /**
     * The classes built here take skeleton types such as AppConfig, Storage and Uris.
     */
    override fun dependencies(): List<Class<out KoinModuleContributor>> {
        return listOf(SkeletonKoinModuleContributor::class.java)
    }
}
