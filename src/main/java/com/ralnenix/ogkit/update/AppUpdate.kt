package com.ralnenix.ogkit.update

/**
 * An update of the app that a provider found.
 */
sealed class AppUpdate {
    /**
     * An update without which the app may not start; [info] tells about it.
     */
    class Required(val info: String) : AppUpdate()
}
