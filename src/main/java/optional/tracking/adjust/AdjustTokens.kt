/*
 * Maps a placement to an Adjust event token from app config: "LOGIN" reads "adjust.token.login",
 * and a missing or blank value gives null.
 */
package optional.tracking.adjust

import skeleton.config.AppConfig

internal class AdjustTokens(private val appConfig: AppConfig) {
    fun getToken(placement: String): String? =
        appConfig.getString("adjust.token." + placement.lowercase())?.takeUnless { it.isBlank() }
}
