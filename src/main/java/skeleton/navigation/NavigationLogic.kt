/*
 * Builds the entry list of one navigation level. It merges entries from a network retrieval with
 * entries from static builders and runs the processors over the result. It then numbers every
 * entry and nested child and pushes the converted view data into the attached root level. Each
 * input change (new data, badges, builders, processors, a new level) triggers a full rebuild,
 * which does nothing while no root level is set. The numbered list is cached so findEntryById can
 * resolve ids from the views, and selections are forwarded to listeners tagged with this logic's
 * navigation type.
 */
package skeleton.navigation

import extension.navigation.NavigationBadges

import entries.NavigationEntryListener

import skeleton.log.Log
import skeleton.network.Retrieval
import skeleton.util.Listeners
import skeleton.util.SortedSet

abstract class NavigationLogic<out T : NavigationLevel>(
    private val viewDataConverter: NavigationViewDataConverter,
    private val staticEntriesBuilders: @JvmSuppressWildcards SortedSet<NavigationEntryListener>,
    private val navigationEntriesProcessors: @JvmSuppressWildcards SortedSet<NavigationEntryProcessors>,
    private val listeners: Listeners<Listener>
) : Retrieval.Callback<List<NavigationEntry>>, NavigationBadges.Listener {
    interface Listener {
        fun onEntrySelected(entry: NavigationEntry?, selected: Boolean, navigationType: NavigationType)
    }

    /**
     * A processor may change the merged list in place before ids are assigned.
     */
    interface NavigationEntryProcessors : (MutableList<NavigationEntry>, NavigationType) -> Unit

    /**
     * The list from the last rebuild; its ids match the view items last pushed.
     */
    private var cachedEntries: List<NavigationEntry>? = null

    /**
     * Raw entries from the last successful retrieval; null until one arrives.
     */
    private var navigationEntries: List<NavigationEntry>? = null
    abstract val navigationType: NavigationType
    private var rootLevel: @UnsafeVariance T? = null

    override fun onSuccess(value: List<NavigationEntry>) {
        // A list equal to the current one is skipped, so repeated identical retrievals do not
        // redraw.
        if (navigationEntries != value) {
            Log.info("updating with changed navigation entries")
            navigationEntries = value
            rebuildEntries()
        }
    }

    fun add(listener: Listener) {
        listeners.add(listener)
    }

    override fun onBadgesChanged(badges: Map<String, Int>) {
        rebuildEntries()
    }

    fun setRootLevel(rootLevel: @UnsafeVariance T) {
        when {
            // Passing the level already held is a no-op and avoids a needless rebuild.
            this.rootLevel === rootLevel -> return
        }

        this.rootLevel = rootLevel
        rebuildEntries()
    }

    /**
     * No rebuild follows, so old static items stay on screen until another change rebuilds.
     */
    fun clearStaticEntries() = staticEntriesBuilders.clear()

    fun releaseRootLevel(rootLevel: NavigationLevel) {
        val _rootLevel = this.rootLevel
        when {
            // Only the level currently held may be released; a call with any other level is
            // ignored.
            _rootLevel !== rootLevel -> return
        }

        _rootLevel?.clear()
        this.rootLevel = null
    }

    fun findEntryById(entryId: Long): NavigationEntry? {
        // Searches the last rebuild only; before the first rebuild the result is null.
        val allEntries = cachedEntries?.let { navEntries -> withChildren(navEntries.asSequence()) }
        val foundItem = allEntries?.firstOrNull { it.id == entryId }

        if (foundItem == null) {
            Log.d(null, "Could not find a NavigationEntry for the entryId: $entryId in ${allEntries?.toList()?.map { it.id }}")
        }
        return foundItem
    }

    // The given entries first, followed by all of their nested children
    fun withChildren(entries: Sequence<NavigationEntry>): Sequence<NavigationEntry> =
        sequenceOf(entries, entries.flatMap { entry -> withChildren(entry.children.asSequence()) }).flatten()

    fun getRootLevel(): @UnsafeVariance T? = rootLevel

    fun notifyEntrySelected(itemEntry: NavigationEntry, selected: Boolean) {
        listeners.notifyAll { it.onEntrySelected(itemEntry, selected, navigationType) }
    }

    fun rebuildEntries() {
        // Without a level there is nothing to show; setRootLevel rebuilds once one arrives.
        rootLevel ?: return

        val entriesToAdd = ArrayList<NavigationEntry>()

        // Retrieved entries come first, followed by static ones in the builders' sorted order.
        navigationEntries?.let(entriesToAdd::addAll)

        staticEntriesBuilders.forEach { nav ->
            val item = nav.build()
            item.forEach { staticNavItem -> staticNavItem.addTo(entriesToAdd) }
        }

        navigationEntriesProcessors.forEach { processor -> processor(entriesToAdd, navigationType) }

        // Ids are reassigned on each rebuild in withChildren order, where all top-level entries
        // come before their children. For example, top entries A and B with A holding child A1
        // give A=0, B=1, A1=2.
        withChildren(entriesToAdd.asSequence()).forEachIndexed { index, entry -> entry.id = index.toLong() }
        cachedEntries = entriesToAdd

        // Entries the converter maps to null are left out of the view list but keep their ids.
        rootLevel?.setItems(
            entriesToAdd.mapNotNullTo(ArrayList()) { entry ->
                viewDataConverter.toViewItem(entry)
            }
        )
    }

    override fun onError(error: Throwable) {
        // A failed load leaves the last entries in place.
        Log.d(null, "failed loading service navigation data - ignored: %s", error)
    }

    fun remove(listener: Listener) {
        listeners.remove(listener)
    }

    /**
     * Adding or removing a builder or processor rebuilds right away.
     */
    fun add(builder: NavigationEntryListener) {
        staticEntriesBuilders.add(builder)
        rebuildEntries()
    }

    fun remove(builder: NavigationEntryListener) {
        staticEntriesBuilders.remove(builder)
        rebuildEntries()
    }

    fun add(processor: NavigationEntryProcessors) {
        this.navigationEntriesProcessors.add(processor)
        rebuildEntries()
    }

    fun remove(processor: NavigationEntryProcessors) {
        this.navigationEntriesProcessors.remove(processor)
        rebuildEntries()
    }
}
