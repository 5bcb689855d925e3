package com.ralnenix.appkit.l10n

import android.annotation.SuppressLint
import android.content.res.Resources
import app.R

/**
 * Texts by key: the key "account.settings.title" is the app's string resource
 * `account_settings_title`.
 */
class OGL10n(private val resources: Resources) {

    @SuppressLint("DiscouragedApi")
    operator fun get(key: String): String? =
        resources.getIdentifier(key.replace('.', '_'), "string", resources.getResourcePackageName(R.string.app_name))
            .takeIf { it != 0 }?.let { resources.getString(it) }
}

/** The texts of the account screens. */
val OGL10n.account: OGL10n get() = this

/** The text of [key]; a key without a text stands for itself. */
fun OGL10n.getString(key: String): String = this[key] ?: key
