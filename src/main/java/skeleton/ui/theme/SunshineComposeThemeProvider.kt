package skeleton.ui.theme

import androidx.compose.runtime.Composable
import theming.ComposeThemeProvider
import skeleton.ui.theme.ContentWrapper

/**
 * Content sits innermost, so whatever SunshineTheme provides reaches it but not ContentWrapper
 * itself.
 */
public class SunshineComposeThemeProvider(
    private val sunshineThemeConfiguration: SunshineThemeConfiguration
) : ComposeThemeProvider {
    @Composable
    public override fun ProvideTheme(content: @Composable () -> Unit) {
        ContentWrapper {
            SunshineTheme(sunshineThemeConfiguration) {
                content()
            }
        }
    }
}
