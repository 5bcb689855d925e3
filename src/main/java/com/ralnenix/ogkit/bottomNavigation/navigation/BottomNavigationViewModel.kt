package com.ralnenix.ogkit.bottomNavigation.navigation

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.ralnenix.ogkit.navigation.UrlResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

/**
 * The state of the bottom bar: its tabs and the selected one, kept in the saved state.
 */
abstract class BottomNavigationViewModel(
    private val savedStateHandle: SavedStateHandle,
    bottomNavigationController: BottomNavigationControllerImpl,
) : ViewModel() {

    val entries: Flow<List<BottomNavigationViewEntry>> = bottomNavigationController.entries

    /**
     * The first tab until another is selected.
     */
    val selectedTab: StateFlow<Int> = savedStateHandle.getStateFlow(SELECTED_TAB, bottomNavigationController.tabs.first())

    /**
     * The destination that the tab [i] starts with, with its arguments.
     */
    abstract fun getStartDestination(i: Int): UrlResult.Tab

    open fun onTabSelected(i: Int) {
        savedStateHandle[SELECTED_TAB] = i
    }

    private companion object {
        const val SELECTED_TAB = "selected_tab"
    }
}
