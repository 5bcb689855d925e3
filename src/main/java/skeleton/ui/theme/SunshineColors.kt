/*
 * Holds one app-wide colour palette as immutable nested data classes, grouped by role such as
 * accent, buttons, bars and text. Every property has a default, so `SunshineColors()` builds the
 * full palette with no arguments. A variant palette is built by copying and overriding only the
 * values that change. Many groups repeat the same ARGB values as separate literals, so editing one
 * group never updates the others.
 */
package skeleton.ui.theme

import androidx.compose.ui.graphics.Color

/**
 * To change one leaf, copy every level down to it, for example `colors.copy(accent =
 * colors.accent.copy(sale = c))`. Equality is structural, so two palettes built from the same
 * values are equal.
 */
data class SunshineColors(
    val accent: Accent = Accent(),
    val badge: Badge = Badge(),
    val basic: Basic = Basic(),
    val navigationBarElements: NavigationBarElements = NavigationBarElements(),
    val placeholder: Placeholder = Placeholder(),
    val primary: Primary = Primary(),
    val secondary: Secondary = Secondary(),
    val styles: Styles = Styles(),
    val topAppBarElements: TopAppBarElements = TopAppBarElements(),
    val text: Text = Text(),
    val surface: Surface = Surface(),
    val neutral: Neutral = Neutral(),
    val background: Background = Background(),
) {
    data class Text(
        val primary: Color = Color(0xFF000000)
    )

    data class Surface(
        val button: Button = Button(),
        val tile: Tile = Tile()
    ) {
        /**
         * Its values match `Styles.Buttons` `primaryDefault`, `primaryDisabled`,
         * `secondaryDefault` and `secondaryDisabled`, but they are separate literals that must be
         * kept in step by hand.
         */
        data class Button(
            val primary: Color = Color(0xFFD21929),
            val primaryDisabled: Color = Color(0xFFFFD5D9),
            val secondary: Color = Color(0xFFFFFFFF),
            val secondaryDisabled: Color = Color(0xFFFFFFFF)
        )

        // The colour that a first-level tile's gradient fades in, under its label.
        data class Tile(
            val gradient: Color = Color(0xFFFFFFFF)
        )
    }

    data class Neutral(
        val border: Color = Color(0xFFE6E6E6),
        val disabled: Color = Color(0xFF8F8F8F)
    )

    /**
     * The four steps use the same values as `Basic` `basic0`, `basic10`, `basic20` and `basic40`.
     */
    data class Background(
        val background0: Color = Color(0xFFFFFFFF),
        val background10: Color = Color(0xFFF5F5F5),
        val background20: Color = Color(0xFFE6E6E6),
        val background40: Color = Color(0xFF8F8F8F)
    )

    data class Accent(
        val danger: Color = Color(0xFFD21929),
        val sale: Color = Color(0xFFC600A0),
        val success: Color = Color(0xFF4CD964),
        val warning: Color = Color(0xFFFFE800)
    )

    data class Badge(
        val background: Color = Color(0xFFFF8500),
        val text: Color = Color(0xFFFFFFFF)
    )

    /**
     * `Color(Long)` reads 0xAARRGGBB, so `basic0_20` is white with alpha 0x33 = 51 of 255, which
     * is about 20% opaque.
     */
    data class Basic(
        val basic0: Color = Color(0xFFFFFFFF),
        val basic0_20: Color = Color(0x33FFFFFF),
        val basic10: Color = Color(0xFFF5F5F5),
        val basic100: Color = Color(0xFF000000),
        val basic20: Color = Color(0xFFE6E6E6),
        val basic40: Color = Color(0xFF8F8F8F),
        val basic60: Color = Color(0xFF666666),
        val basic80: Color = Color(0xFF333333)
    )

    data class NavigationBarElements(
        val active: Color = Color(0xFFD21929),
        val activeIndicator: Color = Color(0xFFF5F5F5),
        val inactive: Color = Color(0xFF000000)
    )

    /**
     * `spacings` has alpha 0x99 (153 of 255, about 60%), so whatever lies beneath still shows
     * through it.
     */
    data class Placeholder(
        val externalContent: Color = Color(0xFFB7FFB4),
        val spacings: Color = Color(0x999D00FF)
    )

    data class Primary(
        val primary100: Color = Color(0xFFD21929),
        val primary150: Color = Color(0xFFB01321),
        val primary50: Color = Color(0xFFFFD5D9)
    )

    data class Secondary(
        val secondary100: Color = Color(0xFFFF8500),
        val secondary150: Color = Color(0xFFE37700),
        val secondary50: Color = Color(0xFFFFB347)
    )

    data class Styles(
        val backgrounds: Backgrounds = Backgrounds(),
        val bars: Bars = Bars(),
        val buttons: Buttons = Buttons()
    ) {
        // The three overlays are all black and differ only in alpha: 0x1A is about 10%, 0x4D about
        // 30% and 0x99 about 60%.
        data class Backgrounds(
            val elevation: Color = Color(0xFF121212),
            val overlayAssortmentTile: Color = Color(0x1A000000),
            val overlayContextualInterface: Color = Color(0x4D000000),
            val overlay_60: Color = Color(0x99000000),
            val splashscreen: Color = Color(0xFFD21929)
        )

        data class Bars(
            val navigationBar: Color = Color(0xFFFFFFFF),
            val topAppBar: Color = Color(0xFFFFFFFF)
        )

        data class Buttons(
            val primaryDefault: Color = Color(0xFFD21929),
            val primaryDisabled: Color = Color(0xFFFFD5D9),
            val primaryPressed: Color = Color(0xFFB01321),
            val secondaryDefault: Color = Color(0xFFFFFFFF),
            val secondaryDisabled: Color = Color(0xFFFFFFFF),
            val secondaryPressed: Color = Color(0xFFE6E6E6)
        )
    }

    /**
     * `actions` uses the same red as `Primary.primary100`, but as its own literal.
     */
    data class TopAppBarElements(
        val actions: Color = Color(0xFFD21929),
        val title: Color = Color(0xFF000000),
        val search: Search = Search()
    ) {
        data class Search(
            val default: Color = Color(0xFF666666),
            val input: Color = Color(0xFF000000)
        )
    }
}
