package skeleton.ui.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable

/**
 * Values come from the nearest composition locals, so read them only from composable code.
 */
public object Theme {
    public val colors: SunshineColors
        @Composable
        @ReadOnlyComposable
        get() = LocalSunshineColors.current

    public val typography: SunshineTypography
        @Composable
        @ReadOnlyComposable
        get() = LocalSunshineTypography.current
}
