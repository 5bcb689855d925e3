/*
 * Supplies the theme by returning the shared appColors and appTypography from getters on each
 * read, and exposes l10n as a property.
 */
package app.theme

import com.ralnenix.appkit.l10n.OGL10n
import skeleton.ui.theme.SunshineColors
import skeleton.ui.theme.SunshineThemeConfiguration
import skeleton.ui.theme.SunshineTypography

class YLFLThemeConfiguration(val l10n: OGL10n) : SunshineThemeConfiguration {

    override val colors: SunshineColors
        get() = appColors

    override val typography: SunshineTypography
        get() = appTypography
}
