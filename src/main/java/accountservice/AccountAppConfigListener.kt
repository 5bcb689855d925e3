package accountservice

import androidx.core.os.bundleOf
import app.R
import com.ralnenix.ogkit.navigation.UrlHandler
import com.ralnenix.ogkit.navigation.UrlResult
import extension.account.AccountServiceFragment
import extension.account.AccountServiceFragmentArgs
import skeleton.config.AppConfig
import skeleton.config.AppConfigProvider
import skeleton.main.BackStackLogic
import skeleton.system.ResourceData

/**
 * Keeps the latest config; a link to the configured account page opens the account tab with it, as
 * the profile tab does.
 */
class AccountAppConfigListener(
    private var appConfig: AppConfig,
    private val backStackLogic: BackStackLogic,
    private val resourceData: ResourceData,
) : AppConfigProvider.Listener, UrlHandler {

    override fun onConfigChanged(config: AppConfig) {
        appConfig = config
    }

    override fun handleUrl(parameter: Map<String, String>, url: String, referrer: String?): UrlResult? {
        // Without an account URL in the config no link is the account's (resolving the empty value
        // would give the shop's base URL).
        if (appConfig.getString("url.action_account").isNullOrBlank()) return null
        val accountUrl = appConfig.resolveUrlString("url.action_account")
        if (url != accountUrl) return null
        val args = AccountServiceFragmentArgs(
            accountUrl = accountUrl,
            initialToolbarTitle = resourceData.getString(R.string.navigation_profile),
            swipingDisabled = appConfig.getFeature("account.disable_swipe")
        )
        return UrlResult.Tab(R.id.account, bundleOf("AccountServiceFragmentArgs" to args), url)
    }
}
