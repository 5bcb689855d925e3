package skeleton.assortment.ui

import skeleton.navigation.ApiNavigationEntry

interface AssortmentContract {
    sealed interface AssortmentUiState {
        object Loading : AssortmentUiState

        object Error : AssortmentUiState

        /**
         * Top-level content; tabData is nullable, so this state may carry no tab data.
         */
        data class Assortment(
            val assortmentEntries: List<ApiNavigationEntry>,
            val tabData: TabData?,
        ) : AssortmentUiState

        /**
         * Sub-page content carries only its entries, never tab data.
         */
        data class AssortmentSub(
            val assortmentEntries: List<ApiNavigationEntry>,
        ) : AssortmentUiState
    }

    sealed interface AssortmentEvent {
        data class Title(val title: String) : AssortmentEvent

        object Refresh : AssortmentEvent

        data class TabSelection(val tab: ApiNavigationEntry) : AssortmentEvent

        data class Click(val entry: ApiNavigationEntry) : AssortmentEvent

        data class SubEntry(val entry: ApiNavigationEntry) : AssortmentEvent
    }

    sealed interface AssortmentEffect
}
