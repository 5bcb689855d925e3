package extension.main

import com.ralnenix.ogkit.navigation.UrlHandlerDefaults
import skeleton.system.Intents
import com.ralnenix.ogkit.navigation.UrlHandler
import com.ralnenix.ogkit.navigation.UrlResult
import com.ralnenix.ogkit.navigation.UrlAction

/**
 * Handles "app://openappinmarket" urls.
 */
class HandleAppOpenAppInMarket(private val intents: Intents) : UrlHandler {

    override fun handleUrl(parameters: Map<String, String>, url: String, referrer: String?): UrlResult? {
        // The lowercase copy is used only for the prefix check, and the action receives the url in
        // its original casing.
        val urlModified = url.lowercase()
        // This is a prefix match, so longer urls starting with this text also match.
        if (!urlModified.startsWith("app://openappinmarket", ignoreCase = true)) {
            return null
        }
        return UrlAction(url, false) { activity -> intents.openStore(activity.packageName, null) }
    }

    override fun priority() = 0
    override fun isExclusive(): Boolean {
        return false
    }

    override fun canHandle(parameters: Map<String, String>?, url: String?): Boolean {
        return UrlHandlerDefaults.canHandle(this, url, null, parameters)
    }
}
