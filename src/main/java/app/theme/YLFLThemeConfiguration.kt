package app.theme

import com.ralnenix.appkit.l10n.OGL10n
import com.ralnenix.blossom.ui.theme.SunshineAssets
import com.ralnenix.blossom.ui.theme.SunshineColors
import com.ralnenix.blossom.ui.theme.SunshineDimensions
import com.ralnenix.blossom.ui.theme.SunshineThemeConfiguration
import com.ralnenix.blossom.ui.theme.SunshineTypography

class YLFLThemeConfiguration(override val l10n: OGL10n) : SunshineThemeConfiguration {

    override val assets: SunshineAssets
        get() = appAssets

    override val colors: SunshineColors
        get() = appColors

    override val dimensions: SunshineDimensions
        get() = appDimensions

    override val typography: SunshineTypography
        get() = appTypography
}
