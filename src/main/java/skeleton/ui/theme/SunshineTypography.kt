package skeleton.ui.theme

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/**
 * Font styles of the theme.
 *
 * The styles are divided into headline, copy and title sets, plus single styles
 * for caption, footnote, label, section and tab navigation.
 *
 * The sets have t-shirt sized styles (XXL, XL, L, M, S).
 */
public data class SunshineTypography(
    /**
     * Caption style.
     */
    val caption: TextStyle = TextStyle(
        fontSize = 11.sp,
        lineHeight = 16.sp,
        fontWeight = FontWeight.Normal,
        fontStyle = FontStyle.Normal,
        fontFamily = defaultFontFamily()
    ),

    /**
     * Footnote style.
     */
    val footnote: TextStyle = TextStyle(
        fontSize = 13.sp,
        lineHeight = 16.sp,
        fontWeight = FontWeight.Normal,
        fontStyle = FontStyle.Normal,
        fontFamily = defaultFontFamily()
    ),

    /**
     * Label style.
     */
    val label: TextStyle = TextStyle(
        fontSize = 12.sp,
        lineHeight = 22.sp,
        fontWeight = FontWeight.Bold,
        fontStyle = FontStyle.Normal,
        fontFamily = defaultFontFamily()
    ),

    /**
     * Section style.
     */
    val section: TextStyle = TextStyle(
        fontSize = 13.sp,
        lineHeight = 18.sp,
        fontWeight = FontWeight.Bold,
        fontStyle = FontStyle.Normal,
        fontFamily = defaultFontFamily()
    ),

    /**
     * Tab navigation style.
     */
    val tabnavigation: TextStyle = TextStyle(
        fontSize = 9.sp,
        lineHeight = 16.sp,
        fontWeight = FontWeight.Medium,
        fontStyle = FontStyle.Normal,
        fontFamily = defaultFontFamily()
    ),

    /**
     * Button label styles.
     */
    val button: Button = SunshineTypography.Button(),

    /**
     * The most basic level of styling.
     */
    val copy: Copy = SunshineTypography.Copy(),

    /**
     * Headline styles.
     */
    val headline: Headline = SunshineTypography.Headline(),

    /**
     * Title styles.
     */
    val title: Title = SunshineTypography.Title()
) {
    /**
     * @property label Button labels: M for normal, S for small buttons.
     */
    public data class Button(
        val label: Label = Label()
    ) {
        public data class Label(
            val M: TextStyle = TextStyle(
                fontSize = 14.sp,
                lineHeight = 24.sp,
                fontWeight = FontWeight.Bold,
                fontStyle = FontStyle.Normal,
                fontFamily = defaultFontFamily()
            ),
            val S: TextStyle = TextStyle(
                fontSize = 12.sp,
                lineHeight = 20.sp,
                fontWeight = FontWeight.Bold,
                fontStyle = FontStyle.Normal,
                fontFamily = defaultFontFamily()
            )
        )
    }

    /**
     * @property L Medium copy
     * @property M Small copy
     * @property S Minimum copy
     * @property XL Large copy
     */
    public data class Copy(
        val L: TextStyle = TextStyle(
            fontSize = 16.sp,
            lineHeight = 20.sp,
            fontWeight = FontWeight.Normal,
            fontStyle = FontStyle.Normal,
            fontFamily = defaultFontFamily()
        ),
        val M: TextStyle = TextStyle(
            fontSize = 14.sp,
            lineHeight = 22.sp,
            fontWeight = FontWeight.Normal,
            fontStyle = FontStyle.Normal,
            fontFamily = defaultFontFamily()
        ),
        val S: TextStyle = TextStyle(
            fontSize = 12.sp,
            lineHeight = 20.sp,
            fontWeight = FontWeight.Normal,
            fontStyle = FontStyle.Normal,
            fontFamily = defaultFontFamily()
        ),
        val XL: TextStyle = TextStyle(
            fontSize = 24.sp,
            lineHeight = 26.sp,
            fontWeight = FontWeight.Normal,
            fontStyle = FontStyle.Normal,
            fontFamily = defaultFontFamily()
        )
    )

    /**
     * @property L Smaller headline
     * @property XL Medium headline
     * @property XXL Large headline
     * @property XXXL Largest headline
     * @property primary Headline on a tile or banner
     */
    public data class Headline(
        val L: TextStyle = TextStyle(
            fontSize = 18.sp,
            lineHeight = 26.sp,
            fontWeight = FontWeight.Bold,
            fontStyle = FontStyle.Normal,
            fontFamily = defaultFontFamily()
        ),
        val XL: TextStyle = TextStyle(
            fontSize = 24.sp,
            lineHeight = 26.sp,
            fontWeight = FontWeight.Bold,
            fontStyle = FontStyle.Normal,
            fontFamily = defaultFontFamily()
        ),
        val XXL: TextStyle = TextStyle(
            fontSize = 32.sp,
            lineHeight = 44.sp,
            fontWeight = FontWeight.Bold,
            fontStyle = FontStyle.Normal,
            fontFamily = defaultFontFamily()
        ),
        val XXXL: TextStyle = TextStyle(
            fontSize = 36.sp,
            lineHeight = 40.sp,
            fontWeight = FontWeight.Bold,
            fontStyle = FontStyle.Normal,
            fontFamily = defaultFontFamily()
        ),
        val primary: TextStyle = TextStyle(
            fontSize = 18.sp,
            lineHeight = 26.sp,
            fontWeight = FontWeight.Normal,
            fontStyle = FontStyle.Normal,
            fontFamily = defaultFontFamily()
        )
    )

    /**
     * @property M Medium title
     * @property S Small title
     */
    public data class Title(
        val M: TextStyle = TextStyle(
            fontSize = 16.sp,
            lineHeight = 20.sp,
            fontWeight = FontWeight.Bold,
            fontStyle = FontStyle.Normal,
            fontFamily = defaultFontFamily()
        ),
        val S: TextStyle = TextStyle(
            fontSize = 14.sp,
            lineHeight = 24.sp,
            fontWeight = FontWeight.Bold,
            fontStyle = FontStyle.Normal,
            fontFamily = defaultFontFamily()
        ),
    )
}
