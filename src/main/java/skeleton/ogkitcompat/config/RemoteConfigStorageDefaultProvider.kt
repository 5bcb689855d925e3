/*
 * Supplies the default remote config as a JSON state flow. At construction it is seeded from
 * storage or from the bundled asset config, and it later switches to the asset config whenever
 * that changes. The starting value is computed synchronously, so the constructor blocks on the
 * storage load, and asset updates are followed only once inject has run.
 */
package skeleton.ogkitcompat.config

import extension.config.HashMapAppConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.JsonObject
import skeleton.config.AppConfigStorage
import skeleton.di.Component
import skeleton.ogkitcompat.DefaultProviderFlow
import skeleton.system.BuildConfiguration
import skeleton.util.Json
import util.toJsonObject

class RemoteConfigStorageDefaultProvider(
    private val json: Json,
    private val appConfigStorage: AppConfigStorage,
    private val assetDefaultProvider: DefaultProviderFlow<String>,
    private val buildConfiguration: BuildConfiguration,
    private val coroutineScope: CoroutineScope,
) : DefaultProviderFlow<JsonObject>, Component {
    // The stored config is only used when it was saved by the same build, otherwise the asset config is used.
    private val _default = MutableStateFlow(runBlocking {appConfigStorage.load()}.let {
        // The stored pair holds a version name first and the saved config second; a null load or a
        // different version name falls back to parsing the asset text.
        if (it != null && buildConfiguration.versionName == it.first)
            it.second
        else {
            val assetFileConfig = json.fromJson(assetDefaultProvider.stateFlow.value, HashMapAppConfig::class.java)
            assetFileConfig.toJsonObject()
        }
    })
    override val stateFlow: StateFlow<JsonObject> get() = _default.asStateFlow()
    override val defaultValue: JsonObject get() = stateFlow.value

    override fun inject() {
        // drop(1) skips the asset flow's current value, which the constructor already handled, so
        // a matching stored config stays in place until the asset text actually changes.
        assetDefaultProvider.stateFlow.drop(1).mapLatest {
            val assetFileConfig = json.fromJson(it, HashMapAppConfig::class.java)
            _default.value = assetFileConfig.toJsonObject()
        }.launchIn(coroutineScope)
    }
    override fun release() {}
}
