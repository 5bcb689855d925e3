package app

import app.secrets.decodeSecret

import com.ralnenix.blossom.base.BuildConfiguration
import com.ralnenix.blossom.base.PostCreate
import com.ralnenix.blossom.base.tokensafe.TokenSafe
import com.ralnenix.blossom.base.tokensafe.TokenSafe.TokenKey

class AppStoreSecretsInTokenSafe(private val buildConfiguration: BuildConfiguration, private val tokenSafe: TokenSafe): PostCreate {

    override fun onPostCreate() {
        tokenSafe.store(TokenKey.TRACKING_ADJUST_TOKEN, decodeSecret(""))
        tokenSafe.storeCustom("AIRSHIP_APP_KEY", decodeSecret(""), "default")
        tokenSafe.storeCustom("AIRSHIP_APP_SECRET", decodeSecret(""), "default")
        tokenSafe.store(TokenKey.RETRIEVAL_DEFAULT_API_KEY, decodeSecret(""))
        tokenSafe.store(TokenKey.NAVIGATION_SERVICE_AUTH, decodeSecret(""))
        tokenSafe.store(TokenKey.NAVIGATION_ASSORTMENT_AUTH, decodeSecret(""))
        tokenSafe.store(TokenKey.SEARCH_SUGGESTION_API_KEY, decodeSecret(""))
        tokenSafe.store(TokenKey.DEALS_API_KEY, decodeSecret(""))

        with(buildConfiguration) {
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
                tokenSafe.store(TokenKey.RETRIEVAL_CONFIG_API_KEY, decodeSecret(""))
            }
        }
    }

}
