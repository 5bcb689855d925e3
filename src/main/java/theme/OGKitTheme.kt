package theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable

/** The theme of the ogkit views. */
@Composable
fun OGKitTheme(content: @Composable () -> Unit) {
    MaterialTheme(content = content)
}
