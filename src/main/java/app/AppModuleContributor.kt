package app

import com.ralnenix.ogkit.base.koin.KoinModuleContributor
import main.SkeletonKoinModuleContributor
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.module
import skeleton.di.PostCreate

/**
 * The app's own definitions.
 */
class AppModuleContributor : KoinModuleContributor {
    override fun modules(): List<Module> = listOf(module {
        single { AppStoreSecretsInTokenSafe(get(), get()) } bind PostCreate::class
    })

    override fun dependencies(): List<Class<out KoinModuleContributor>> =
        listOf(SkeletonKoinModuleContributor::class.java)
}
