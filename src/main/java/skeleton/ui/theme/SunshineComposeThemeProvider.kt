/*
 * Adapts a SunshineThemeConfiguration to ComposeThemeProvider: ProvideTheme puts the caller's
 * content inside ContentWrapper, then inside the configuration's theme.
 */
package skeleton.ui.theme

import androidx.compose.runtime.Composable
import com.ralnenix.ogkit.ui.ComposeThemeProvider
import skeleton.ui.theme.ContentWrapper

public class SunshineComposeThemeProvider(
    private val sunshineThemeConfiguration: SunshineThemeConfiguration
) : ComposeThemeProvider {
    @Composable
    public override fun ProvideTheme(content: @Composable () -> Unit) {
        ContentWrapper {
            // The configuration's colors and typography apply only to content nested in here.
            sunshineThemeConfiguration.theme {
                content()
            }
        }
    }
}
