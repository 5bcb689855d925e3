package skeleton.ui.theme

import androidx.compose.ui.text.font.FontFamily

/**
 * The font family of the theme's text styles where the app's configuration names none. It stands
 * beside the theme, not in a package `fonts`: a `fonts/` folder on the class path hides the system
 * fonts from Robolectric's native graphics.
 */
fun defaultFontFamily(): FontFamily = FontFamily.Default
