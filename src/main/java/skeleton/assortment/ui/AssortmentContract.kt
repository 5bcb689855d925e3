/*
 * Declares the assortment screen's contract: a sealed UI state that is loading, error, or a list
 * of navigation entries with or without tab data, plus the events that fragments pass to the view
 * model's onEvent.
 */
package skeleton.assortment.ui

import skeleton.navigation.ApiNavigationEntry

interface AssortmentContract {
    sealed interface AssortmentUiState {
        object Loading : AssortmentUiState

        object Error : AssortmentUiState

        /**
         * Even in the tabbed state, tabData may be null, so consumers must handle its absence.
         */
        data class AssortmentWithTabs(
            val navEntries: List<ApiNavigationEntry>,
            val tabData: TabData?,
        ) : AssortmentUiState

        data class AssortmentOnly(
            val navEntries: List<ApiNavigationEntry>,
        ) : AssortmentUiState
    }

    sealed interface AssortmentEvent {
        data class TitleChanged(val title: String) : AssortmentEvent

        object Refresh : AssortmentEvent

        data class TabSelection(val tab: ApiNavigationEntry) : AssortmentEvent

        data class EntryClick(val entry: ApiNavigationEntry) : AssortmentEvent

        data class SubEntryClick(val entry: ApiNavigationEntry) : AssortmentEvent
    }

    sealed interface AssortmentEffect
}
