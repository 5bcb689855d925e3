package common

import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.JsonObject
import skeleton.config.AppConfigStorage
import skeleton.misc.RestartApplication

/**
 * A restart follows a change of configurations, so the stored config, which belongs to the old
 * ones, is dropped before it.
 */
class RestartListener(private val appConfigStorage: AppConfigStorage) : RestartApplication.Listener {

    override fun onRestart() {
        runBlocking { appConfigStorage.save("0.0.0" to JsonObject(emptyMap())) }
    }
}
