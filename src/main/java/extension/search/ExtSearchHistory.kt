/*
 * Keeps a bounded list of past search items in storage and tells listeners about the list after
 * each change. Items are stored only when tracking is allowed, either by the
 * tracking.ignore_webbridge config flag or by the enabled state saved through applyTracking. The
 * default size cap comes from a dimension resource read in onPostCreate, so reads before then fall
 * back to zero unless search.history_size is configured.
 */
package extension.search

import extension.shop.HandleSettingsBridgeEvent

import app.R

import skeleton.config.AppConfig
import skeleton.di.PostCreate
import skeleton.search.SearchHistory
import skeleton.system.ResourceData
import skeleton.system.Storage
import skeleton.util.getAllLazyListeners

class ExtSearchHistory(
        private val appConfig: AppConfig,
        private val storage: Storage,
        private val resourceData: ResourceData
) : PostCreate, SearchHistory, HandleSettingsBridgeEvent.Listener {

    companion object {
        private const val HISTORY_ITEMS = "extension.search.HISTORY_ITEMS"
        private const val ENABLED_STATE = "extension.search.HISTORY_ENABLED_STATE"
    }

    private var defaultHistorySize = 0

    /**
     * Reloads from storage on every read and trims to the configured size, so listeners receive
     * the persisted state rather than a cached copy.
     */
    internal val historyItems: HistoryItems
        get() {
            val items = storage.loadHistory<HistoryItems>(HistoryItems())
            items.limitSizeTo(appConfig.getInt("search.history_size", defaultHistorySize))
            return items
        }

    private val searchHistoryListeners by getAllLazyListeners<SearchHistory.Listener>()

    override fun applyTracking(enabled: Boolean) {
        if (!enabled) {
            clear()
        }
        storage.putBoolean(ENABLED_STATE, enabled)
    }

    override fun add(item: NewSearchItem) {
        // The enabled state defaults to false, and listeners are still notified when the item is
        // not stored, receiving the unchanged persisted list.
        if (appConfig.getBoolean("tracking.ignore_webbridge") || storage.getBoolean(ENABLED_STATE, false)) {
            val historyItems = storage.loadHistory<HistoryItems>(HistoryItems())
            historyItems.addOrMoveToFront(item)
            historyItems.limitSizeTo(appConfig.getInt("search.history_size", defaultHistorySize))
            storage.saveHistory(historyItems)
        }
        searchHistoryListeners.notifyAll {
            it.onHistoryChanged(historyItems.items)
        }
    }
    override fun clear() {
        storage.remove(HISTORY_ITEMS)
        searchHistoryListeners.notifyAll {
            it.onHistoryChanged(historyItems.items)
        }
    }

    override fun onPostCreate() {
        defaultHistorySize = resourceData.getDimensionPixelSize(R.dimen.search_max_history_count)
        searchHistoryListeners.notifyAll {
            it.onHistoryChanged(historyItems.items)
        }
    }

    override fun add(listener: SearchHistory.Listener) {
        searchHistoryListeners.add(listener)
        // New listeners get the current list immediately.
        listener.onHistoryChanged(historyItems.items)
    }

    override fun remove(listener: SearchHistory.Listener) {
        searchHistoryListeners.remove(listener)
    }

    override val name = "searchHistory"

}
