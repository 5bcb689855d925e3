/*
 * Uses NavigationLogic, with its converter, static builders, processors and listeners, for the
 * service navigation. It reports its type as SERVICE and hands loading to the loader from the
 * extension package.
 */
package skeleton.navigation

import extension.navigation.NavigationServiceLoader

import entries.NavigationEntryListener

import skeleton.util.Listeners
import skeleton.util.SortedSet

class NavigationServiceLogic(
	private val loader: NavigationServiceLoader,
	viewDataConverter: NavigationViewDataConverter,
	staticEntriesBuilders: SortedSet<NavigationEntryListener>,
	navigationEntriesProcessors: SortedSet<NavigationLogic.NavigationEntryProcessors>,
	listeners: Listeners<NavigationLogic.Listener>
) : NavigationLogic<NavigationLevel>(
	viewDataConverter = viewDataConverter,
	staticEntriesBuilders = staticEntriesBuilders,
	navigationEntriesProcessors = navigationEntriesProcessors,
	listeners = listeners
) {
	override val navigationType: NavigationType
		get() = NavigationType.SERVICE

	fun loadNavigation() {
		// The loader receives this logic, so loaded entries go to this same instance.
		loader.loadNavigationEntries(this)
	}
}
