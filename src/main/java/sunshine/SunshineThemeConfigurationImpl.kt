package sunshine

import skeleton.ui.theme.SunshineColors
import skeleton.ui.theme.SunshineThemeConfiguration
import skeleton.ui.theme.SunshineTypography

/** The Sunshine theme with its default colours and typography. */
class SunshineThemeConfigurationImpl : SunshineThemeConfiguration {
    override val colors: SunshineColors = SunshineColors()

    override val typography: SunshineTypography = SunshineTypography()
}
