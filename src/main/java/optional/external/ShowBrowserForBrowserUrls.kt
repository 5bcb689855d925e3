/*
 * Claims URLs that match the patterns configured under "urls.browser" and turns each into an
 * action that passes the URL to Intents.launch. Any other URL gets null.
 */
package optional.external

import extension.config.ExtAppConfigProvider

import skeleton.config.AppConfig
import skeleton.config.AppConfigProvider
import skeleton.system.Intents
import skeleton.util.RegExList

import com.ralnenix.ogkit.navigation.UrlHandler
import com.ralnenix.ogkit.navigation.UrlResult

import com.ralnenix.ogkit.navigation.UrlAction

class ShowBrowserForBrowserUrls(private val intents: Intents):
	UrlHandler,
	AppConfigProvider.Listener
{

	private val browserUrls = RegExList()

	override fun handleUrl(parameter: Map<String, String>, url: String, redirectUrl: String?): UrlResult? {
		return if (browserUrls.matches(url))
			UrlAction(url) { intents.launch(url) }
		else null
	}

	override fun priority() = 0
	override fun isExclusive() = false

	// Rebuilds the pattern list on every config change. The cast requires the config to be an
	// ExtAppConfigProvider.
	override fun onConfigChanged(config: AppConfig) {
		browserUrls.clear()
		browserUrls.addPatterns((config as ExtAppConfigProvider).getNonEmptyList("urls.browser"))
	}

}
