/*
 * Declares a Koin module for the settings extension, registering most components as singletons
 * bound to shared interfaces so consumers can collect every implementation of one type. The
 * LicenseManager singleton is built from all bound providers on first resolution.
 */
package extension.settings

import org.koin.core.module.dsl.bind
import org.koin.core.module.dsl.binds
import org.koin.core.module.dsl.factoryOf
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.module
import skeleton.misc.LocaleChooser
import skeleton.settings.Settings
import skeleton.util.SortedSet
import com.ralnenix.ogkit.navigation.UrlHandler
import com.ralnenix.ogkit.navigation.NavGraphContributor
import tj.ActivityLocaleListener
import tj.AppConfigHandler
import tj.ClipboardToastHandler
import tj.LicenseManagerImpl
import tj.LicenseProvider
import tj.SearchHistoryHandler
import tj.SettingsProviderA
import tj.SettingsProviderB
import tj.SettingsProviderC

val ExtSettingsModule = module {

	singleOf(::LicenseProvider) { bind<LicenseManager.Provider>() }

	singleOf(::ClipboardToastHandler) { bind<HandleVersionSetting.Listener>() }
	singleOf(::HandleAppOpenSettingsLink) { bind<UrlHandler>() }
	// Several singletons share the Settings.Handler binding, so callers need getAll to see all of
	// them.
	singleOf(::SearchHistoryHandler) { bind<Settings.Handler>() }

	singleOf(::HandleVersionSetting) { bind<Settings.Handler>() }
	// One singleton instance answers lookups for both Settings.Handler and
	// Settings.PreferenceOpener.
	singleOf(::HandleShowLicensesSetting) { binds(listOf(Settings.Handler::class, Settings.PreferenceOpener::class)) }
	singleOf(::AppConfigHandler) { bind<Settings.Handler>() }

	singleOf(::SettingsProviderA) { bind<Settings.Provider>() }
	singleOf(::SettingsProviderB) { bind<Settings.Provider>() }
	singleOf(::SettingsProviderC) { bind<Settings.Provider>() }

	single<LicenseManager> {
		// getAll returns every LicenseManager.Provider binding, including LicenseProvider above,
		// and distinctBy keeps the first instance found for each concrete class.
		val providers = SortedSet<LicenseManager.Provider>(LicenseManager::class.java)
		// keep one provider per class
		providers.addAll(getAll<LicenseManager.Provider>().distinctBy { it::class }.toTypedArray())
		LicenseManagerImpl(providers)
	}

	singleOf(::ActivityLocaleListener) { bind<LocaleChooser.Listener>() }

	singleOf(::Settings)

	// factoryOf builds a fresh contributor on every request, unlike the singletons above.
	factoryOf(::SettingsNavGrapgContributor) { bind<NavGraphContributor>() }

}
