package state

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

/** The state of a screen: loading, failed with a message, or showing its content. */
sealed class UiState {
    object Loading : UiState()

    data class Error(val message: String) : UiState()

    object Content : UiState()
}

/** Shows a progress indicator, the error message, or [content], as [state] says. */
@Composable
fun StateContent(state: UiState, content: @Composable () -> Unit) {
    when (state) {
        UiState.Loading -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) { CircularProgressIndicator() }
        is UiState.Error -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) { Text(state.message) }
        UiState.Content -> content()
    }
}
