/*
 * Shows the View-based StateView in its server-error state, centred in a full-size Compose column,
 * and runs the given callback when its button is pressed.
 */
package skeleton.assortment.ui.components

import androidx.appcompat.view.ContextThemeWrapper
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import app.R
import skeleton.ui.StateView

@Composable
fun AssortmentErrorScreen(callback: () -> Unit) {
    val modifier = Modifier.fillMaxSize()
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Center,
    ) {
        // The factory builds the view once, with the StateView theme and style attribute; update
        // sets the state and the button action again on each run.
        AndroidView(
            factory = { context ->
                val ctxThemeWrapper = ContextThemeWrapper(context, R.style.StateView)
                StateView(
                    ctxThemeWrapper,
                    null,
                    R.attr.StateViewStyle,
                )
            },
            update = remember(callback) {
                { view: StateView ->
                    view.setState(StateView.State.SERVER_ERROR)
                    // remember(callback) makes a new update lambda whenever a different callback
                    // is passed, so the button never keeps calling a stale one.
                    view.setButtonAction { callback() }
                }
            },
        )
    }
}
