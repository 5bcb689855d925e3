/*
 * Sends http and https URLs that match the "urls.external" patterns to OptExternalPages, opening
 * them in the configured mode. onConfigChanged also pushes the chooser blacklist and priority
 * lists into that shared OptExternalPages instance.
 */
package optional.external

import extension.config.ExtAppConfigProvider

import skeleton.Priority
import skeleton.config.AppConfig
import skeleton.config.AppConfigProvider
import skeleton.util.RegExList

import com.ralnenix.ogkit.navigation.UrlHandler
import com.ralnenix.ogkit.navigation.UrlResult

import com.ralnenix.ogkit.navigation.UrlAction

@Priority(Priority.Value.EARLY)
class ShowExternalWebViewForExternalUrls(private val externalPages: OptExternalPages):
	UrlHandler,
	AppConfigProvider.Listener
{

	private val externalUrls = RegExList()
	// Stays CHROME until the first config change sets it.
	private var mode = OptExternalPages.Mode.CHROME

	override fun handleUrl(parameter: Map<String, String>, url: String, redirectUrl: String?): UrlResult? {
		// The "http" prefix check also lets https URLs through.
		return if (url.startsWith("http") && externalUrls.matches(url))
			UrlAction(url) { externalPages.openExternalUrl(url, mode) }
		else null
	}

	override fun priority() = 0
	override fun isExclusive() = false

	override fun onConfigChanged(config: AppConfig) {
		externalUrls.clear()
		(config as ExtAppConfigProvider).run {
			externalUrls.addPatterns(getNonEmptyList("urls.external"))
			externalPages.setBlacklist(getNonEmptyList("external.custom_chooser_blacklist"))
			externalPages.setPriority(getNonEmptyList("external.custom_chooser_priority"))
			// The mode defaults to TABS when the key is absent. A value that names no Mode makes
			// valueOf throw IllegalArgumentException.
			mode = OptExternalPages.Mode.valueOf(getString("external.mode", "TABS"))
		}
	}

}
