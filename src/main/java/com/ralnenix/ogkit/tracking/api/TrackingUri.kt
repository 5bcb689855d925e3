package com.ralnenix.ogkit.tracking.api

import android.net.Uri

/** [uri] without its query and fragment, so that no personal data is tracked with it. */
fun trackingUri(uri: Uri): Uri = uri.buildUpon().clearQuery().fragment(null).build()
