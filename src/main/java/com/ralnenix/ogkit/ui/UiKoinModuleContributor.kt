/*
 * Supplies the Koin modules for the UI layer: one module built here, returned together with
 * uiCatalogKoinModule, and declared as depending on BaseKoinModuleContributor. The singletons form
 * a chain: OGL10n feeds the theme configuration, which feeds OGThemeProvider, and the platform
 * AccessibilityManager feeds AccessibilityAnnouncer. Four element catalog contributors are
 * registered as factories bound to ElementCatalogContributorImpl, and the MutableElementCatalog
 * singleton gathers them through getAll when it is first resolved.
 */
package com.ralnenix.ogkit.ui

import com.ralnenix.ogkit.base.BaseKoinModuleContributor
import com.ralnenix.ogkit.base.koin.KoinModuleContributor
import com.ralnenix.ogkit.ui.catalog.ElementCatalogContributorImpl
import com.ralnenix.ogkit.ui.catalog.MutableElementCatalog
import com.ralnenix.ogkit.ui.catalog.elements.ButtonElementCatalogContributor
import com.ralnenix.ogkit.ui.catalog.elements.buttonElements
import com.ralnenix.ogkit.ui.catalog.elements.listItemElements
import com.ralnenix.ogkit.ui.catalog.elements.switchElements
import com.ralnenix.ogkit.ui.catalog.elements.appbar.topAppBarElements
import com.ralnenix.ogkit.ui.catalog.elements.ListItemCatalogContributor
import com.ralnenix.ogkit.ui.catalog.elements.SwitchElementCatalogContributor
import com.ralnenix.ogkit.ui.catalog.elements.appbar.TopAppBarCatalogContributor
import com.ralnenix.ogkit.ui.catalog.uiCatalogKoinModule
import com.ralnenix.ogkit.ui.theme.DefaultOGThemeConfiguration
import com.ralnenix.ogkit.ui.theme.OGThemeConfiguration
import com.ralnenix.ogkit.ui.util.AccessibilityAnnouncer
import android.view.accessibility.AccessibilityManager
import com.ralnenix.appkit.l10n.OGL10n
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.module

public class UiKoinModuleContributor(
) : KoinModuleContributor {
  /**
   * BaseKoinModuleContributor is the only contributor this one names as a dependency.
   */
  override fun dependencies(): List<Class<out KoinModuleContributor>> = listOf(
    BaseKoinModuleContributor::class.java,
  )

  override fun modules(): List<Module> {
    val contributorModule = module {
      single<MutableElementCatalog> {
        // getAll returns every definition bound to ElementCatalogContributorImpl, including the
        // four factories below. distinctBy keeps the first instance of each concrete class and
        // drops any later one of the same class.
        MutableElementCatalog(
          // one contributor per class
          elementCatalogContributors = getAll<ElementCatalogContributorImpl>().distinctBy { it::class },
        )
      }

      single { OGL10n(get()) }
      // Registered by type so AccessibilityAnnouncer below can resolve the manager with get().
      single { androidContext().getSystemService(AccessibilityManager::class.java) }

      single<OGThemeConfiguration> {
        DefaultOGThemeConfiguration(
          ogL10n = get(),
        )
      }
      single<OGThemeProvider> {
        OGThemeProvider(
          themeConfiguration = get(),
        )
      }

      // Accessibility
      single<AccessibilityAnnouncer> {
        AccessibilityAnnouncer(
          manager = get(),
          context = get(),
        )
      }

      // Element catalog contributors
      // Button catalog
      factory {
        // Because this is a factory, a new contributor is built on each resolution. The bind makes
        // it visible to getAll under ElementCatalogContributorImpl.
        ButtonElementCatalogContributor { buttonElements() }
      } bind ElementCatalogContributorImpl::class

      // Switch catalog
      factory {
        SwitchElementCatalogContributor { switchElements() }
      } bind ElementCatalogContributorImpl::class

      // List item catalog
      factory {
        ListItemCatalogContributor { listItemElements() }
      } bind ElementCatalogContributorImpl::class

      // Top App Bar catalog
      factory {
        TopAppBarCatalogContributor { topAppBarElements() }
      } bind ElementCatalogContributorImpl::class
    }

    // Both modules come back in one list, so they are loaded together.
    return listOf(contributorModule, uiCatalogKoinModule)
  }
}
