package fonts

import androidx.compose.ui.text.font.FontFamily

/** The font family of the theme's text styles where the app's configuration names none. */
fun defaultFontFamily(): FontFamily = FontFamily.Default
