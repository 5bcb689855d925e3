package com.ralnenix.blossom.settings.ui

/** The states of the settings screen. */
object SettingsContract {
    sealed class State {
        object Loading : State()

        /**
         * The push setting; [requestPushPermission] while the system permission is asked for
         * before push is turned on; [snackbarMessage] the last message shown.
         */
        data class Success(
            val pushEnabled: Boolean,
            val requestPushPermission: Boolean = false,
            val snackbarMessage: String = "",
        ) : State()
    }
}
