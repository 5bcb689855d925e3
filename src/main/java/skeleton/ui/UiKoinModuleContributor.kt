/*
 * Supplies Koin definitions for the Sunshine theme configuration, the Compose theme provider and a
 * UI element catalog contributor, and names the library's UI contributor as a dependency.
 */
package skeleton.ui

import com.ralnenix.ogkit.ui.ComposeThemeProvider
import com.ralnenix.ogkit.ui.catalog.ElementCatalogContributorImpl
import com.ralnenix.ogkit.base.koin.KoinModuleContributor
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.module
import skeleton.ui.components.SunshineUIComponentElementCatalogContributor
import skeleton.ui.theme.SunshineComposeThemeProvider
import skeleton.ui.theme.SunshineThemeConfiguration
import sunshine.SunshineThemeConfigurationImpl

class UiKoinModuleContributor : KoinModuleContributor {
    override fun modules(): List<Module> {
        return listOf(createModule())
    }

    fun createModule(): Module = module {

        single<SunshineThemeConfiguration> { SunshineThemeConfigurationImpl() }

        // get() resolves the provider's constructor argument from the same Koin container; each
        // single is created once.
        single<ComposeThemeProvider> { SunshineComposeThemeProvider(get()) }

        // factory builds a new contributor on every lookup, and bind also registers it under
        // ElementCatalogContributorImpl.
        factory { SunshineUIComponentElementCatalogContributor() } bind ElementCatalogContributorImpl::class
    }

    /**
     * The full name is needed because the referenced class shares this class's simple name.
     */
    override fun dependencies(): List<Class<out KoinModuleContributor>> {
        return listOf(com.ralnenix.ogkit.ui.UiKoinModuleContributor::class.java)
    }
}
