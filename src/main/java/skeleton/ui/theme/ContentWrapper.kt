/*
 * Places themed content on a Material 3 surface that takes all the space offered.
 */
package skeleton.ui.theme

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** The surface that themed content fills. */
@Composable
fun ContentWrapper(content: @Composable () -> Unit) {
    Surface(modifier = Modifier.fillMaxSize(), content = content)
}
