package extension.main

import c6.UrlHandlerDefaults
import lj.OpenAppInMarketAction
import skeleton.system.Intents
import tf.EventListener
import tf.UrlResult
import wq.UrlAction

/**
 * Handles "app://openappinmarket" urls.
 */
class HandleAppOpenAppInMarket(private val intents: Intents) : EventListener {

    override fun handle(parameters: Map<*, *>, url: String, referrer: String?): UrlResult? {
        // The lowercase copy is used only for the prefix check, and the action receives the url in
        // its original casing.
        val urlModified = url.lowercase()
        // This is a prefix match, so longer urls starting with this text also match.
        if (!urlModified.startsWith("app://openappinmarket", ignoreCase = true)) {
            return null
        }
        return UrlAction(url, false, OpenAppInMarketAction(this))
    }

    override fun priority() = 0
    override fun isBlocking(): Boolean {
        return false
    }

    override fun matches(parameters: Map<*, *>?, url: String?): Boolean {
        return UrlHandlerDefaults.matches(this, url, null, parameters)
    }
}
