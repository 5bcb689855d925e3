package com.ralnenix.blossom.settings.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ralnenix.appkit.l10n.OGL10n
import com.ralnenix.appkit.l10n.getString
import com.ralnenix.blossom.settings.ui.SettingsContract.State
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import optional.push.PushEnabledState

/**
 * The settings screen on the app's push setting: turning push on first asks for the system
 * permission, turning it off is saved at once.
 */
class SettingsViewModel(private val pushEnabledState: PushEnabledState) : ViewModel() {
    val state = MutableStateFlow<State>(State.Loading)
    private var l10n: OGL10n? = null

    init {
        viewModelScope.launch { state.value = State.Success(pushEnabledState.isEnabled) }
    }

    /** Reads the push setting again, since it may have changed while the screen was away. */
    fun onResume(l10n: OGL10n) {
        this.l10n = l10n
        state.value = (state.value as? State.Success ?: State.Success(false)).copy(pushEnabled = pushEnabledState.isEnabled)
    }

    fun onSettingChanged(enabled: Boolean) {
        if (enabled) {
            state.update { (it as State.Success).copy(requestPushPermission = true) }
        } else {
            pushEnabledState.disable()
            state.update { (it as State.Success).copy(pushEnabled = false) }
        }
    }

    fun onPushPermissionResult(granted: Boolean) {
        if (granted) pushEnabledState.enable()
        state.update {
            (it as State.Success).copy(
                pushEnabled = pushEnabledState.isEnabled,
                requestPushPermission = false,
                snackbarMessage = if (granted) it.snackbarMessage else l10n?.getString("account.settings.push.denied").orEmpty(),
            )
        }
    }
}
