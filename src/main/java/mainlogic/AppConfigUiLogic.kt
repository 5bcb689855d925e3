package mainlogic

import com.ralnenix.ogkit.navigation.UrlHandler
import com.ralnenix.ogkit.navigation.UrlResult
import skeleton.config.AppConfig

/**
 * A URL handler of the main screen over the app config; the code names no URL for it, so it
 * leaves every URL to the other handlers.
 */
class AppConfigUiLogic(private val appConfig: AppConfig) : UrlHandler {
    override fun handleUrl(parameter: Map<String, String>, url: String, referrer: String?): UrlResult? = null
}
