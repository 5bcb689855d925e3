package download

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.shareIn
import state.UiState

/** What the download screen does once: hand the file's URL to the system to download. */
sealed class DownloadEvent {
    data class Download(val url: String) : DownloadEvent()
}

/** The download screen: its content is shown while the file of [maceUrl] is handed out to be downloaded. */
class DownloadViewModel(maceUrl: String) : ViewModel() {
    val uiState = MutableStateFlow<UiState>(UiState.Content)

    private val eventChannel = Channel<DownloadEvent>(Channel.BUFFERED)
    val events = eventChannel.receiveAsFlow().shareIn(viewModelScope, SharingStarted.Lazily)

    init {
        eventChannel.trySend(DownloadEvent.Download(maceUrl))
    }
}
