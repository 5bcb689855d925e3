package appbar

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ralnenix.ogkit.appbar.OGKitToolbar
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn

/** The state of an app bar; the requested actions are shown while the app bar is active. */
class AppBarViewModel : ViewModel() {
    val content = MutableStateFlow<OGAppBarContent>(OGAppBarContent.String(""))
    val navigationIcon = MutableStateFlow<Int?>(null)
    val requestedActions = MutableStateFlow<List<OGKitToolbar.Action>>(emptyList())
    val active = MutableStateFlow(true)
    val actions = combine(requestedActions, active) { requested, active -> if (active) requested else emptyList() }
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())
}
