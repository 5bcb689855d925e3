/*
 * Material 3 top app bar that shows a text or the app name as its title, an optional navigation
 * icon and the given action composables.
 */
package appbar

import androidx.compose.foundation.layout.Row
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.stringResource
import app.R

/**
 * A top app bar with its title [content], a navigation icon (clickable when [onNavigationClick]
 * is given) and its [actions].
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AppBar(
    content: OGAppBarContent,
    modifier: Modifier = Modifier,
    navigationIcon: Painter? = null,
    onNavigationClick: (() -> Unit)? = null,
    actions: List<@Composable () -> Unit> = emptyList(),
) {
    // The actions are drawn side by side in list order.
    TopAppBar(
        title = {
            when (content) {
                is OGAppBarContent.String -> Text(content.content)
                // The logo case shows the app name as plain text.
                OGAppBarContent.Logo -> Text(stringResource(R.string.app_name))
            }
        },
        modifier = modifier,
        navigationIcon = {
            if (navigationIcon != null) {
                // The icon is clickable only when both an icon and a handler are given; without an
                // icon the slot stays empty even if a handler is given.
                if (onNavigationClick != null) {
                    IconButton(onClick = onNavigationClick) { Icon(navigationIcon, null) }
                } else {
                    // With a null content description the icon has no spoken label.
                    Icon(navigationIcon, null)
                }
            }
        },
        actions = { Row { actions.forEach { it() } } },
    )
}
