package mj

import skeleton.config.AppConfig
import skeleton.config.AppConfigProvider

/**
 * Bound as a config listener by the misc module; no key of the config is known to concern it.
 */
class BackgroundListener : AppConfigProvider.Listener {

    override fun onConfigChanged(config: AppConfig) = Unit
}
