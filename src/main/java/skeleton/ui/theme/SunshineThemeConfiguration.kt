/*
 * Supplies the colors and typography that theme() passes to SunshineTheme.
 */
package skeleton.ui.theme

public interface SunshineThemeConfiguration {
    public val colors: SunshineColors

    public val typography: SunshineTypography
}
