package extension.system

import com.ralnenix.ogkit.navigation.UrlHandler
import com.ralnenix.ogkit.navigation.UrlResult
import skeleton.config.AppConfig
import skeleton.config.AppConfigProvider

/**
 * Bound as a config listener and a URL handler; no caller shows more of its work, so it keeps the
 * latest config and handles no URL.
 */
class AppConfigListener : AppConfigProvider.Listener, UrlHandler {

    private var config: AppConfig? = null

    override fun onConfigChanged(config: AppConfig) {
        this.config = config
    }

    override fun handleUrl(parameter: Map<String, String>, url: String, referrer: String?): UrlResult? = null
}
