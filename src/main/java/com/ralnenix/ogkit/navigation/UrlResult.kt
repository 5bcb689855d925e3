package com.ralnenix.ogkit.navigation

import android.os.Bundle

/**
 * What a URL leads to.
 */
abstract class UrlResult {

    class Navigate(
        val destinationId: Int,
        val args: Bundle,
        val url: String,
        val isAnimated: Boolean = false,
    ) : UrlResult()

    class Restart(val navigate: Navigate) : UrlResult()

    class Tab(val id: Int, val args: Bundle?, val url: String) : UrlResult() {
        var forceReload = false
    }
}
