package com.ralnenix.blossom.ui.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/** The colours that the blossom screens read. */
data class BlossomColors(
    val text: Text = Text(),
    val accent: Accent = Accent(),
    val background: Background = Background(),
) {
    data class Text(val primary: Color = Color(0xFF000000))

    data class Accent(val success: Color = Color(0xFF4CD964))

    data class Background(
        val background0: Color = Color(0xFFFFFFFF),
        val background10: Color = Color(0xFFF5F5F5),
        val background20: Color = Color(0xFFE6E6E6),
        val background40: Color = Color(0xFF8F8F8F),
    )
}

/** The text styles that the blossom screens read. */
data class BlossomTypography(val title: Title = Title(), val body: Body = Body()) {
    data class Title(val s: TextStyle = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Bold))

    data class Body(val s: TextStyle = TextStyle(fontSize = 14.sp))
}

val LocalBlossomColors = staticCompositionLocalOf { BlossomColors() }
val LocalBlossomTypography = staticCompositionLocalOf { BlossomTypography() }

/** The theme values of the composition: colours, text styles and (see `l10n`) texts. */
object Theme {
    val colors: BlossomColors
        @Composable
        @ReadOnlyComposable
        get() = LocalBlossomColors.current

    val typography: BlossomTypography
        @Composable
        @ReadOnlyComposable
        get() = LocalBlossomTypography.current
}
