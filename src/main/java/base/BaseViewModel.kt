package base

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/**
 * A view model whose screen shows its [uiState]; the screen sends events of type [Event], and
 * [Effect] names the one-off effects the screen may get.
 */
abstract class BaseViewModel<UiState, Event, Effect>(initialState: UiState) : ViewModel() {
    private val state = MutableStateFlow(initialState)

    val uiState: StateFlow<UiState> = state.asStateFlow()

    /** Replaces the state with what [reduce] makes of the current one. */
    protected fun setState(reduce: UiState.() -> UiState) {
        state.update(reduce)
    }
}
