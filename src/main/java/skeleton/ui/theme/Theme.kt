/*
 * Keeps the default colors and typography in static composition locals and lets SunshineTheme, or
 * a configuration's theme(), replace them for a subtree. Theme reads whatever values are current.
 * Outside any provider, composables get the defaults.
 */
package skeleton.ui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.staticCompositionLocalOf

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

val DefaultSunshineColors: SunshineColors = SunshineColors()

/**
 * A static local recomposes the whole subtree when its value changes, not only the composables
 * that read it.
 */
val LocalSunshineColors: ProvidableCompositionLocal<SunshineColors> =
    staticCompositionLocalOf { DefaultSunshineColors }

val DefaultSunshineTypography: SunshineTypography = SunshineTypography()

val LocalSunshineTypography: ProvidableCompositionLocal<SunshineTypography> =
    staticCompositionLocalOf { DefaultSunshineTypography }

@Composable
fun SunshineTheme(
    colors: SunshineColors = DefaultSunshineColors,
    typography: SunshineTypography = DefaultSunshineTypography,
    content: @Composable () -> Unit,
) {
    CompositionLocalProvider(
        LocalSunshineColors provides colors,
        LocalSunshineTypography provides typography,
    ) {
        // MaterialTheme is given only content, so Material components keep their default colors
        // and typography, not the Sunshine ones.
        MaterialTheme(content = content)
    }
}

@Composable
fun SunshineThemeConfiguration.theme(
    content: @Composable () -> Unit,
) {
    SunshineTheme(
        colors = colors,
        typography = typography,
    ) {
        content()
    }
}
