/*
 * Builds the app's SunshineTypography from one Open Sans family bundled as a regular and a bold
 * resource. Every TextStyle shares the same font family, normal font style, platform style and
 * line-height style, so the styles differ only in size, weight and line height. Sizes run from
 * 10sp to 36sp, and only the Normal and Bold weights appear. appTypography is created once when
 * the file initializes, and the theme configuration returns it.
 */
package app.theme

import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.LineHeightStyle
import androidx.compose.ui.unit.sp

import app.R

import skeleton.ui.theme.SunshineTypography

/**
 * One default PlatformTextStyle is shared by every style below, so a setting added here reaches
 * all of them at once. A style that needs different platform behavior must get its own instance.
 */
private val platformStyle = PlatformTextStyle()

/**
 * Center places each line's text midway in the space the line height adds, and Trim.None keeps
 * that space above the first line and below the last. For example, the 12sp Bold style with a 20sp
 * line height puts its extra room half above and half below the glyphs, and its first line keeps
 * the top half.
 */
private val lineHeightStyle = LineHeightStyle(
    LineHeightStyle.Alignment.Center,
    LineHeightStyle.Trim.None
)

/**
 * Maps FontWeight.Normal to the regular resource and FontWeight.Bold to the bold one, both
 * upright. Each style below asks for exactly one of these two, so every style resolves directly to
 * a bundled file. A style with another weight or with italic would be left to Compose's font
 * matching against these two.
 */
private val openSans = FontFamily(
    Font(
        resId = R.font.open_sans_regular,
        weight = FontWeight.Normal,
        style = FontStyle.Normal
    ),
    Font(
        resId = R.font.open_sans_bold,
        weight = FontWeight.Bold,
        style = FontStyle.Normal
    )
)

/**
 * The first five styles are passed by position, so their order binds them to SunshineTypography's
 * leading parameters: 11/16 Normal, 13/16 Normal, 12/20 Bold, 13/18 Bold and 10/16 Bold (size/line
 * height in sp). Button.Label and Title also take two positional styles each, while Copy and
 * Headline use named arguments, whose order does not matter. Headline.primary is the only headline
 * in Normal weight, and Headline.XXL has a taller line height (44sp) than XXXL (40sp). Copy.XL and
 * Headline.XL share 24sp/26sp and differ only in weight.
 */
val appTypography =
    SunshineTypography(
        TextStyle(
            fontSize = 11.sp,
            fontWeight = FontWeight.Normal,
            fontStyle = FontStyle.Normal,
            fontFamily = openSans,
            lineHeight = 16.sp,
            platformStyle = platformStyle,
            lineHeightStyle = lineHeightStyle
        ),
        TextStyle(
            fontSize = 13.sp,
            fontWeight = FontWeight.Normal,
            fontStyle = FontStyle.Normal,
            fontFamily = openSans,
            lineHeight = 16.sp,
            platformStyle = platformStyle,
            lineHeightStyle = lineHeightStyle
        ),
        TextStyle(
            fontSize = 12.sp,
            fontWeight = FontWeight.Bold,
            fontStyle = FontStyle.Normal,
            fontFamily = openSans,
            lineHeight = 20.sp,
            platformStyle = platformStyle,
            lineHeightStyle = lineHeightStyle
        ),
        TextStyle(
            fontSize = 13.sp,
            fontWeight = FontWeight.Bold,
            fontStyle = FontStyle.Normal,
            fontFamily = openSans,
            lineHeight = 18.sp,
            platformStyle = platformStyle,
            lineHeightStyle = lineHeightStyle
        ),
        TextStyle(
            fontSize = 10.sp,
            fontWeight = FontWeight.Bold,
            fontStyle = FontStyle.Normal,
            fontFamily = openSans,
            lineHeight = 16.sp,
            platformStyle = platformStyle,
            lineHeightStyle = lineHeightStyle
        ),
        SunshineTypography.Button(
            SunshineTypography.Button.Label(
                TextStyle(
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold,
                    fontStyle = FontStyle.Normal,
                    fontFamily = openSans,
                    lineHeight = 24.sp,
                    platformStyle = platformStyle,
                    lineHeightStyle = lineHeightStyle
                ),
                TextStyle(
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Bold,
                    fontStyle = FontStyle.Normal,
                    fontFamily = openSans,
                    lineHeight = 20.sp,
                    platformStyle = platformStyle,
                    lineHeightStyle = lineHeightStyle
                )
            )
        ),
        SunshineTypography.Copy(
            L = TextStyle(
                fontSize = 16.sp,
                fontWeight = FontWeight.Normal,
                fontStyle = FontStyle.Normal,
                fontFamily = openSans,
                lineHeight = 20.sp,
                platformStyle = platformStyle,
                lineHeightStyle = lineHeightStyle
            ),
            S = TextStyle(
                fontSize = 12.sp,
                fontWeight = FontWeight.Normal,
                fontStyle = FontStyle.Normal,
                fontFamily = openSans,
                lineHeight = 20.sp,
                platformStyle = platformStyle,
                lineHeightStyle = lineHeightStyle
            ),
            XL = TextStyle(
                fontSize = 24.sp,
                fontWeight = FontWeight.Normal,
                fontStyle = FontStyle.Normal,
                fontFamily = openSans,
                lineHeight = 26.sp,
                platformStyle = platformStyle,
                lineHeightStyle = lineHeightStyle
            ),
            M = TextStyle(
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Normal,
                    fontStyle = FontStyle.Normal,
                    fontFamily = openSans,
                    lineHeight = 22.sp,
                    platformStyle = platformStyle,
                    lineHeightStyle = lineHeightStyle
                )
        ),
        SunshineTypography.Headline(
            XL = TextStyle(
                fontSize = 24.sp,
                fontWeight = FontWeight.Bold,
                fontStyle = FontStyle.Normal,
                fontFamily = openSans,
                lineHeight = 26.sp,
                platformStyle = platformStyle,
                lineHeightStyle = lineHeightStyle
            ),
            XXL = TextStyle(
                fontSize = 32.sp,
                fontWeight = FontWeight.Bold,
                fontStyle = FontStyle.Normal,
                fontFamily = openSans,
                lineHeight = 44.sp,
                platformStyle = platformStyle,
                lineHeightStyle = lineHeightStyle
            ),
            XXXL = TextStyle(
                fontSize = 36.sp,
                fontWeight = FontWeight.Bold,
                fontStyle = FontStyle.Normal,
                fontFamily = openSans,
                lineHeight = 40.sp,
                platformStyle = platformStyle,
                lineHeightStyle = lineHeightStyle
            ),
            L = TextStyle(
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Bold,
                    fontStyle = FontStyle.Normal,
                    fontFamily = openSans,
                    lineHeight = 26.sp,
                    platformStyle = platformStyle,
                    lineHeightStyle = lineHeightStyle
                ),
                primary = TextStyle(
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Normal,
                    fontStyle = FontStyle.Normal,
                    fontFamily = openSans,
                    lineHeight = 26.sp,
                    platformStyle = platformStyle,
                    lineHeightStyle = lineHeightStyle
                )
        ),
        title = SunshineTypography.Title(
            TextStyle(
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                fontStyle = FontStyle.Normal,
                fontFamily = openSans,
                lineHeight = 20.sp,
                platformStyle = platformStyle,
                lineHeightStyle = lineHeightStyle
            ),
            TextStyle(
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold,
                fontStyle = FontStyle.Normal,
                fontFamily = openSans,
                lineHeight = 24.sp,
                platformStyle = platformStyle,
                lineHeightStyle = lineHeightStyle
            )
        ),
    )
