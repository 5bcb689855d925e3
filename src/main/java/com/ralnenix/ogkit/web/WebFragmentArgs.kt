/*
 * Holds the optional arguments of a web page destination and reads them back from a navigation
 * bundle, where the whole object sits as one Parcelable.
 */
package com.ralnenix.ogkit.web

import android.os.Bundle
import android.os.Parcelable
import androidx.core.os.BundleCompat
import androidx.navigation.NavArgs
import kotlinx.parcelize.Parcelize

/**
 * The arguments of a web page destination, kept in its bundle under "webFragmentArgs".
 */
@Parcelize
data class WebFragmentArgs(
    val url: String? = null,
    val ssoType: String? = null,
    val disableJsTimeout: Boolean = false,
    val startDestinationId: Int? = null,
    val isFromInbox: Boolean = false,
) : NavArgs, Parcelable {
    companion object {
        /**
         * Java callers can write WebFragmentArgs.fromBundle. A bundle with no entry under the key
         * gives the defaults: nulls and both flags false.
         */
        @JvmStatic
        fun fromBundle(bundle: Bundle): WebFragmentArgs =
            BundleCompat.getParcelable(bundle, "webFragmentArgs", WebFragmentArgs::class.java) ?: WebFragmentArgs()
    }
}
