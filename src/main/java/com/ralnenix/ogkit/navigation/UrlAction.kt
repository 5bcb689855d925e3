package com.ralnenix.ogkit.navigation

import android.app.Activity

/**
 * A URL result that runs [action] with the activity instead of navigating.
 */
open class UrlAction(
    val url: String,
    val isAnimated: Boolean = false,
    val action: (Activity) -> Unit,
) : UrlResult()
