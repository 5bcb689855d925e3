/*
 * Builds the settings screen in Compose and a reusable setting row. SettingsScreen gets
 * SettingsViewModel from Koin and collects its state. While the state is Loading it draws nothing.
 * On Success it may ask for the push permission, show the snackbar message, and call onResume on
 * each resume. It then hands the state to SettingsScreenContent, which puts a titled top bar, a
 * snackbar host and the settings content inside the catalog scaffold.
 */
package com.ralnenix.blossom.settings.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.hideFromAccessibility
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.toggleableState
import androidx.compose.ui.state.ToggleableState
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import com.ralnenix.appkit.l10n.account
import com.ralnenix.appkit.l10n.getString
import com.ralnenix.blossom.settings.ui.SettingsContract.State
import skeleton.ui.theme.Theme
import com.ralnenix.blossom.ui.theme.l10n
import com.ralnenix.ogkit.push.AskForPushSystemPermission
import com.ralnenix.ogkit.ui.OGKitScaffold
import com.ralnenix.ogkit.ui.OnLifecycleEvent
import com.ralnenix.ogkit.ui.catalog.CatalogScope
import com.ralnenix.ogkit.ui.catalog.LocalCatalogScope
import com.ralnenix.ogkit.ui.keyboardFocusBorder
import com.ralnenix.ogkit.ui.keyboardFocusBorderInner
import org.koin.compose.viewmodel.koinViewModel

/**
 * A row with a title, a description and, when checked is not null, a trailing switch. A null
 * checked gives a plain clickable row with no toggle state or switch. Both a tap on the row and a
 * change of the switch call onClick without the new value, so the caller must flip the setting
 * itself.
 */
@Composable
fun Entry(title: String, description: String, onClick: () -> Unit, checked: Boolean?) {
    Row(
        modifier = Modifier
            .keyboardFocusBorderInner()
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(16.dp)
            .semantics {
                if (checked != null) {
                    // The toggle state sits on the whole row, while the switch below is hidden
                    // from accessibility, so a screen reader announces one toggleable control
                    // instead of two.
                    toggleableState = ToggleableState(checked)
                }
            },
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Weight 1f lets the text take the remaining width, so the switch keeps its own size at
        // the end of the row.
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = title,
                modifier = Modifier.padding(bottom = 4.dp),
                color = Theme.colors.text.primary,
                style = Theme.typography.title.S,
            )
            Text(
                text = description,
                modifier = Modifier.padding(end = 16.dp),
                color = Theme.colors.text.primary,
                style = Theme.typography.copy.S,
            )
        }
        if (checked != null) {
            Switch(
                checked = checked,
                onCheckedChange = { onClick() },
                modifier = Modifier
                    .padding(start = 16.dp)
                    .keyboardFocusBorder()
                    .semantics { hideFromAccessibility() },
                colors = SwitchDefaults.colors(
                    checkedTrackColor = Theme.colors.accent.success,
                    checkedThumbColor = Theme.colors.background.background0,
                    uncheckedBorderColor = Theme.colors.background.background20,
                    uncheckedThumbColor = Theme.colors.background.background40,
                    uncheckedTrackColor = Theme.colors.background.background20,
                ),
            )
        }
    }
}

@Composable
internal fun SettingsScreen() {
    val scope = LocalCatalogScope.current
    val vm = koinViewModel<SettingsViewModel>()
    // remember keeps one SnackbarHostState across recompositions, so the LaunchedEffect below and
    // the SnackbarHost in the scaffold use the same host.
    val scaffoldState = remember { SnackbarHostState() }
    val state by vm.state.collectAsState()

    with(state) {
        when (this) {
            is State.Success -> {
                // Handle permissions if necessary
                if (requestPushPermission) {
                    // Composed only while requestPushPermission is true; the outcome goes back to
                    // the view model through onPushPermissionResult.
                    AskForPushSystemPermission(false, vm::onPushPermissionResult)
                }

                // Show snackbar
                LaunchedEffect(snackbarMessage) {
                    // Keyed on the message, so the effect restarts only when the message changes
                    // and cancels any snackbar still shown. The same message twice in a row is not
                    // shown again. showSnackbar suspends until the snackbar is dismissed.
                    scaffoldState.showSnackbar(snackbarMessage)
                }

                // Theme.l10n is read here during composition, so the resume callback, which runs
                // outside composition, can capture the value.
                val l10n = Theme.l10n
                OnLifecycleEvent(Lifecycle.Event.ON_RESUME) {
                    vm.onResume(l10n = l10n)
                }

                // Main screen
                SettingsScreenContent(
                    scope = scope,
                    scaffoldState = scaffoldState,
                    success = this, // Use the state directly
                    onSwitchChange = { vm.onSettingChanged(it) },
                )
            }

            is State.Loading -> {}
        }
    }
}

@Composable
private fun SettingsScreenContent(
    scope: CatalogScope,
    scaffoldState: SnackbarHostState,
    success: State.Success,
    onSwitchChange: (Boolean) -> Unit,
) {
    // The title is resolved once per composition and shared by the top bar and the content.
    val screenTitle: String = Theme.l10n.account.getString("account.settings.title")
    scope.OGKitScaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = { SettingsTopBar(scope = scope, title = screenTitle) },
        snackbarHost = { SnackbarHost(scaffoldState) },
    ) {
        SettingsContent(screenTitle, success, onSwitchChange)
    }
}
