package app.theme

import skeleton.ui.theme.SunshineColors

/** The app's colours: the Sunshine palette. */
val appColors = SunshineColors()
