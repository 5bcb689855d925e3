package extension.shop

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import skeleton.ogkitcompat.config.LegacyRemoteConfig

// Replaces missing configurations from the source with the given default.
class ExtShopModuleSingle24Flow(
    private val source: Flow<LegacyRemoteConfig?>,
    private val default: LegacyRemoteConfig
) : Flow<LegacyRemoteConfig> {
    override suspend fun collect(collector: FlowCollector<LegacyRemoteConfig>) {
        // A null from the source becomes the default, and non-null values pass through unchanged.
        source.collect { collector.emit(it ?: default) }
    }
}
