/*
 * Compose column holding the push notification entry of the settings screen.
 */
package com.ralnenix.blossom.settings.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.paneTitle
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.Modifier
import app.R

/** The settings of the screen titled [title]: the push switch. */
@Composable
fun SettingsContent(title: String, success: SettingsContract.State.Success, onSwitchChange: (Boolean) -> Unit) {
    // The pane title lets accessibility services announce the settings pane by its title.
    Column(Modifier.semantics { paneTitle = title }) {
        // A click asks for the opposite of the current value, so enabled true sends false; checked
        // only mirrors the state.
        Entry(
            title = stringResource(R.string.settings_push_notification_title),
            description = stringResource(R.string.settings_push_notification_summary),
            onClick = { onSwitchChange(!success.pushEnabled) },
            checked = success.pushEnabled,
        )
    }
}
