package common

import extension.config.AppConfigLoader
import extension.config.HashMapAppConfig

/**
 * A config loader listener that ignores every event.
 */
class EmptyListener : AppConfigLoader.Listener {

    override fun onLoading() = Unit

    override fun onConfigLoaded(config: HashMapAppConfig) = Unit

    override fun onError(throwable: Throwable) = Unit
}
