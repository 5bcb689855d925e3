/*
 * Registers the assortment feature's objects with Koin: singletons for the repository, remote data
 * source, navigation converter, static entries provider and app scheme provider, plus a view model
 * factory. The contributor exposes them through modules() and names SkeletonKoinModuleContributor
 * in dependencies(). Each get() is resolved by the type that its constructor parameter expects.
 */
package skeleton.assortment

import com.ralnenix.ogkit.base.resilience.CachingRepository
import com.ralnenix.ogkit.configuration.getConfigFlow
import com.ralnenix.ogkit.base.AppSchemeProvider
import com.ralnenix.ogkit.base.DefaultAppSchemeProvider
import com.ralnenix.ogkit.base.koin.KoinModuleContributor
import converter.AssortmentNavigationApiSpecificConverter
import entries.DefaultAssortmentStaticEntriesProvider
import main.SkeletonKoinModuleContributor
import com.ralnenix.ogkit.navigation.NavGraphContributor
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.module
import skeleton.assortment.api.AssortmentRemoteDataSource
import skeleton.assortment.api.AssortmentRepository
import skeleton.assortment.api.AssortmentRepositoryImpl
import skeleton.assortment.api.AssortmentStaticEntriesProvider
import skeleton.assortment.ui.AssortmentViewModel
import skeleton.ogkitcompat.config.LegacyRemoteConfig

class AssortmentKoinModuleContributor : KoinModuleContributor {

  /**
   * A new Module is built on every call, because createModule() runs each time.
   */
  override fun modules(): List<Module> = listOf(createModule())

  fun createModule(): Module = module {

    // The explicit CachingRepository type fixes what the fifth argument resolves to.
    single<AssortmentRepository> {
      // The repository's requests run in the app's CoroutineScope.
      AssortmentRepositoryImpl(
          get(),
          get(),
          get(),
          get(),
          get<CachingRepository>(),
      )
    }

    // Remote config falls back to a default LegacyRemoteConfig instance when none is present.
    single { AssortmentRemoteDataSource(get(), getConfigFlow<LegacyRemoteConfig>()) }

    // The bind makes the same converter singleton resolvable as NavGraphContributor as well as under
    // its own type.
    single { AssortmentNavigationApiSpecificConverter() } bind NavGraphContributor::class

    // A view model is created per ViewModelStoreOwner rather than shared app-wide.
    viewModel {
      AssortmentViewModel(
          get(),
          get(),
          get(),
          get(),
          get(),
          get(),
          get(),
          get(),
      )
    }

    // Consumers must ask for the interface type, not the Default class.
    single<AssortmentStaticEntriesProvider> { DefaultAssortmentStaticEntriesProvider() }

    // Bound only as AppSchemeProvider, like the entries provider above.
    single<AppSchemeProvider> { DefaultAppSchemeProvider() }
  }

  override fun dependencies(): List<Class<out KoinModuleContributor>> =
      listOf(SkeletonKoinModuleContributor::class.java)
}
