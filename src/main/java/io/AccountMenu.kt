package io

import entries.NavigationEntryListener
import extension.navigation.NavigationServiceLoader
import skeleton.navigation.NavigationLevel
import skeleton.navigation.NavigationLogic
import skeleton.navigation.NavigationType
import skeleton.navigation.NavigationViewDataConverter
import skeleton.util.Listeners
import skeleton.util.SortedSet

/**
 * The account's menu: the service entries that the loader delivers, with the static entries and the
 * processors applied, as the ACCOUNT navigation.
 */
class AccountMenu(
    private val loader: NavigationServiceLoader,
    viewDataConverter: NavigationViewDataConverter,
    staticEntriesBuilders: SortedSet<NavigationEntryListener>,
    navigationEntriesProcessors: SortedSet<NavigationLogic.NavigationEntryProcessors>,
    listeners: Listeners<NavigationLogic.Listener>,
) : NavigationLogic<NavigationLevel>(
    viewDataConverter = viewDataConverter,
    staticEntriesBuilders = staticEntriesBuilders,
    navigationEntriesProcessors = navigationEntriesProcessors,
    listeners = listeners,
) {
    override val navigationType: NavigationType
        get() = NavigationType.ACCOUNT

    fun loadNavigation() = loader.loadNavigationEntries(this)
}
