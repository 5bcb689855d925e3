/*
 * Koin contributor that registers the app's own singletons and names the contributors that must
 * load before it.
 */
package app

import com.ralnenix.ogkit.base.koin.KoinModuleContributor
import main.SkeletonKoinModuleContributor
import app.theme.YLFLThemeConfiguration
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.module
import skeleton.di.PostCreate
import skeleton.ui.theme.SunshineThemeConfiguration

/**
 * The app's own definitions.
 */
class AppModuleContributor : KoinModuleContributor {
    override fun modules(): List<Module> = listOf(module {
        // Also bound as PostCreate, so it is found among the PostCreate instances.
        single { AppStoreSecretsInTokenSafe(get(), get()) } bind PostCreate::class
        // The app's theme, in place of the default Sunshine configuration of skeleton.ui.
        single<SunshineThemeConfiguration> { YLFLThemeConfiguration(get()) }
    })

    /**
     * Main adds these contributors before this one, so their modules load earlier.
     */
    override fun dependencies(): List<Class<out KoinModuleContributor>> =
        listOf(SkeletonKoinModuleContributor::class.java, skeleton.ui.UiKoinModuleContributor::class.java)
}
