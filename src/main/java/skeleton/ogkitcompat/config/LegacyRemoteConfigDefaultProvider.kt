/*
 * Mirrors a JsonObject default provider as a LegacyRemoteConfig default. The current JSON is
 * converted during construction. After inject, every upstream value is converted and published
 * into this provider's own StateFlow.
 */
package skeleton.ogkitcompat.config

import skeleton.di.Component
import skeleton.ogkitcompat.DefaultProviderFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.onEach
import kotlinx.serialization.json.JsonObject
import legacy.toLegacyRemoteConfig

internal class LegacyRemoteConfigDefaultProvider(
    private val coroutineScope: CoroutineScope,
    private val remoteConfigDefaultProvider: DefaultProviderFlow<JsonObject>
) : DefaultProviderFlow<LegacyRemoteConfig>, Component {

    /**
     * This reads the upstream value synchronously, so the upstream provider must already hold its
     * initial JSON when this object is built.
     */
    private val mutableDefault: MutableStateFlow<LegacyRemoteConfig> =
        MutableStateFlow(remoteConfigDefaultProvider.stateFlow.value.toLegacyRemoteConfig())

    override val stateFlow: StateFlow<LegacyRemoteConfig> = mutableDefault.asStateFlow()

    override val defaultValue: LegacyRemoteConfig
        get() = stateFlow.value

    @OptIn(ExperimentalCoroutinesApi::class)
    override fun inject() {
        // mapLatest cancels a conversion that is still running when newer JSON arrives. Collection
        // starts with the upstream's current value, so that first conversion runs a second time.
        remoteConfigDefaultProvider
            .stateFlow
            .mapLatest { it.toLegacyRemoteConfig() }
            .onEach { mutableDefault.value = it }
            .launchIn(coroutineScope)
    }

    override fun release() {
    }
}
