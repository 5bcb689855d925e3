package com.ralnenix.ogkit.base

/**
 * The app's own `app://` URLs need nothing registered: its URL handlers and navigation results
 * take them as they are.
 */
class DefaultAppSchemeProvider : AppSchemeProvider {
    override fun registerAppScheme() {}
}
