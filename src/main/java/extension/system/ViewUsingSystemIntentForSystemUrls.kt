/*
 * Opens URLs that match the configured urls.system patterns through Intents instead of inside the
 * app. Each config change rebuilds the pattern list. handleUrl then returns a non-exclusive action
 * for a match, or null so that other handlers can try the URL.
 */
package extension.system

import com.ralnenix.ogkit.navigation.UrlHandlerDefaults
import extension.config.ExtAppConfigProvider
import skeleton.config.AppConfig
import skeleton.config.AppConfigProvider
import skeleton.log.Log
import skeleton.system.Intents
import skeleton.util.RegExList
import com.ralnenix.ogkit.navigation.UrlHandler
import com.ralnenix.ogkit.navigation.UrlResult
import com.ralnenix.ogkit.navigation.UrlAction

class ViewUsingSystemIntentForSystemUrls(private val intents: Intents) : AppConfigProvider.Listener,
    UrlHandler
{
    private val systemUrls = RegExList()

    override fun onConfigChanged(config: AppConfig)
    {
        // Clearing first means repeated config changes replace the patterns instead of piling them
        // up.
        systemUrls.clear()
        systemUrls.addPatterns((config as ExtAppConfigProvider).getNonEmptyList("urls.system"))
    }

    override fun handleUrl(parameter: Map<String, String>, url: String, action: String?): UrlResult?
    {
        if (!systemUrls.matches(url)) return null
        // The intent is sent only when the returned action runs this lambda, not while the URL is
        // being matched.
        return UrlAction(url, false) { dispatchViewIntent(url) }
    }

    override fun canHandle(parameter: Map<String, String>?, action: String?) = UrlHandlerDefaults.canHandle(this, action, null, parameter)

    override fun priority() = 0

    override fun isExclusive() = false

    private fun dispatchViewIntent(url: String)
    {
        Log.debug("dispatching view intent for urls.system match: %s", url)
        intents.launch(url)
    }
}
