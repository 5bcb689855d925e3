/*
 * Sends static entry builders to either the assortment or the service navigation logic. Each
 * change, whether an add, a remove or a config update, clears the static entries of both logics
 * and sends every builder again. The builder's location and the legacy-navigation flag decide
 * where each one goes.
 */
package skeleton.navigation

import entries.NavigationEntryListener

import org.koin.core.context.GlobalContext

import skeleton.di.ComponentPriority
import skeleton.config.AppConfig
import skeleton.config.AppConfigProvider
import skeleton.util.SortedSet

@ComponentPriority(ComponentPriority.Value.BOOT)
class NavigationStaticEntries(
	private val navigationAssortmentLogic: NavigationAssortmentLogic,
	private val navigationServiceLogic: NavigationServiceLogic,
	private val navigationVersion: NavigationVersion
) : AppConfigProvider.Listener {

	private val staticEntriesBuilders: SortedSet<NavigationEntryListener> by lazy {
		// On first access this collects every NavigationEntryListener registered in Koin, with
		// duplicates removed.
		val builders = SortedSet<NavigationEntryListener>(NavigationStaticEntries::class.java)
		builders.addAll(GlobalContext.get().getAll<NavigationEntryListener>().distinct().toTypedArray())
		builders
	}

	private val navigationLogic: List<NavigationLogic<out NavigationLevel>> =
		listOf(navigationAssortmentLogic, navigationServiceLogic)

	fun distributeStaticEntries() {
		// Both logics are cleared before anything is added, so a builder that moves between them
		// leaves no copy behind.
		navigationLogic.forEach { logic -> logic.clearStaticEntries() }
		staticEntriesBuilders.forEach { builder ->
			val logic: NavigationLogic<out NavigationLevel> = when (builder.location) {
				StaticEntriesLocation.ASSORTMENT -> navigationAssortmentLogic
				// In legacy mode, service builders also go to the assortment logic.
				StaticEntriesLocation.SERVICE -> if (navigationVersion.isLegacyNavigation())
					navigationAssortmentLogic else navigationServiceLogic
			}
			logic.add(builder)
		}
	}

	fun add(builder: NavigationEntryListener) {
		staticEntriesBuilders.add(builder)
		distributeStaticEntries()
	}

	fun remove(builder: NavigationEntryListener) {
		staticEntriesBuilders.remove(builder)
		distributeStaticEntries()
	}

	override fun onConfigChanged(config: AppConfig) {
		// Sending everything again re-checks the legacy flag after the config changes.
		distributeStaticEntries()
	}
}
