package toolbar

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.R

/** What a [Toolbar] shows as its title: the app's name as its logo, or a text. */
sealed class ToolbarTitle {
    object Logo : ToolbarTitle()

    data class Text(val text: String) : ToolbarTitle()
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun Toolbar(title: ToolbarTitle) {
    TopAppBar(title = {
        when (title) {
            ToolbarTitle.Logo -> Text(stringResource(R.string.app_name))
            is ToolbarTitle.Text -> Text(title.text)
        }
    })
}
