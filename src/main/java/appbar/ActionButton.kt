/*
 * Compose icon button for one toolbar action.
 */
package appbar

import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import com.ralnenix.ogkit.appbar.OGKitToolbar

/** The button of one toolbar action. */
@Composable
fun ActionButton(action: OGKitToolbar.Action) {
    // A click runs the action's handler; the test tag is set only when the action has one, and the
    // icon's content description is the action's description.
    IconButton(onClick = action.onClickHandler, modifier = action.testTag?.let { Modifier.testTag(it) } ?: Modifier) {
        Icon(painterResource(action.icon.drawableId), action.description)
    }
}
