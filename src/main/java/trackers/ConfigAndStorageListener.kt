package trackers

import optional.tracking.OptTracking
import skeleton.config.AppConfig
import skeleton.config.AppConfigProvider
import skeleton.system.Storage

/**
 * A new config, or a changed "key_<name>_tracking_state" in the storage, makes every tracker re-apply its stored
 * tracking state.
 */
class ConfigAndStorageListener(private val tracking: OptTracking, private val storage: Storage) :
    AppConfigProvider.Listener, Storage.Listener {

    override fun onConfigChanged(config: AppConfig) {
        tracking.listeners.notifyAll { it.onFlushed() }
    }

    override fun onChanged(key: String) {
        if (key.startsWith("key_") && key.endsWith("_tracking_state")) {
            tracking.listeners.notifyAll { it.onFlushed() }
        }
    }
}
