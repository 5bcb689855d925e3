/*
 * As a PostCreate hook, onPostCreate loads values into TokenSafe under fixed keys, passing each
 * one through decodeSecret first. A common set is stored for every build, and
 * BuildConfiguration.isBetaVersion then decides which further entries follow.
 */
package app

import app.secrets.decodeSecret

import skeleton.system.BuildConfiguration
import skeleton.di.PostCreate
import skeleton.system.TokenSafe
import skeleton.system.TokenSafe.TokenKey

class AppStoreSecretsInTokenSafe(private val buildConfiguration: BuildConfiguration, private val tokenSafe: TokenSafe): PostCreate {

    override fun onPostCreate() {
        tokenSafe.store(TokenKey.TRACKING_ADJUST_TOKEN, decodeSecret(""))
        // These two entries go through storeToken with a string name and a "default" argument
        // instead of a TokenKey.
        tokenSafe.storeToken("AIRSHIP_APP_KEY", decodeSecret(""), "default")
        tokenSafe.storeToken("AIRSHIP_APP_SECRET", decodeSecret(""), "default")
        tokenSafe.store(TokenKey.RETRIEVAL_DEFAULT_API_KEY, decodeSecret(""))
        tokenSafe.store(TokenKey.NAVIGATION_SERVICE_AUTH, decodeSecret(""))
        tokenSafe.store(TokenKey.NAVIGATION_ASSORTMENT_AUTH, decodeSecret(""))
        tokenSafe.store(TokenKey.SEARCH_SUGGESTION_API_KEY, decodeSecret(""))
        tokenSafe.store(TokenKey.DEALS_API_KEY, decodeSecret(""))

        with(buildConfiguration) {
            // Beta builds store both config entries and then call store again for the five keys
            // already written above, so these calls come after the common ones.
            if (isBetaVersion) {
                tokenSafe.store(TokenKey.RETRIEVAL_CONFIG_ACCEPT, decodeSecret(""))
                tokenSafe.store(TokenKey.RETRIEVAL_CONFIG_AUTH, decodeSecret(""))

                with(TokenSafe) {
                    tokenSafe.store(TokenKey.RETRIEVAL_DEFAULT_API_KEY, decodeSecret(""))
                    tokenSafe.store(TokenKey.NAVIGATION_SERVICE_AUTH, decodeSecret(""))
                    tokenSafe.store(TokenKey.NAVIGATION_ASSORTMENT_AUTH, decodeSecret(""))
                    tokenSafe.store(TokenKey.SEARCH_SUGGESTION_API_KEY, decodeSecret(""))
                    tokenSafe.store(TokenKey.DEALS_API_KEY, decodeSecret(""))
                }
            } else {
                // Only non-beta builds store RETRIEVAL_CONFIG_API_KEY.
                tokenSafe.store(TokenKey.RETRIEVAL_CONFIG_API_KEY, decodeSecret(""))
            }
        }
    }

}
