/*
 * Registers the bottom navigation's Koin bindings. The resource provider, controller and graph are
 * factories, so each lookup builds a new one, while TabInvalidator and the deep-link handler are
 * singles shared by every lookup. modules() wraps the one module that createModule builds.
 */
package com.ralnenix.ogkit.bottomNavigation

import com.ralnenix.ogkit.bottomNavigation.navigation.BottomNavigationControllerImpl
import com.ralnenix.ogkit.navigation.TabInvalidator
import com.ralnenix.ogkit.navigation.UrlHandler
import com.ralnenix.ogkit.base.koin.KoinModuleContributor
import org.koin.core.module.Module
import org.koin.core.module.dsl.factoryOf
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.bind
import org.koin.dsl.module
import tabs.BottomNavDeepLinkHandler
import tabs.BottomNavigationGraph
import tabs.BottomNavigationResourceProviderImpl

internal class BottomNavigationKoinModuleContributor : KoinModuleContributor {

    override fun dependencies(): List<Class<out KoinModuleContributor>> = emptyList()

    override fun modules(): List<Module> = listOf(createModule())

    /**
     * Public, so the module can also be built directly; each call returns a new Module.
     */
    fun createModule(): Module = module {

        factoryOf(::BottomNavigationResourceProviderImpl)
        factoryOf(::BottomNavigationControllerImpl)
        factoryOf(::BottomNavigationGraph)
        singleOf(::TabInvalidator)
        // Single and bound to UrlHandler, so lookups by either type get the same handler
        // instance.
        singleOf(::BottomNavDeepLinkHandler) bind UrlHandler::class

    }

}
