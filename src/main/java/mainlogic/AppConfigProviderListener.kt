package mainlogic

import skeleton.config.AppConfig
import skeleton.config.AppConfigProvider
import skeleton.log.Log

/**
 * Logs each change of the app config.
 */
class AppConfigProviderListener : AppConfigProvider.Listener {
    override fun onConfigChanged(config: AppConfig) {
        Log.debug("app config changed")
    }
}
