package skeleton.ogkitcompat

import com.ralnenix.ogkit.configuration.FeatureConfiguration
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import skeleton.ogkitcompat.config.LegacyRemoteConfig

// Collects the source flow through a ConfigStateFlowCollector that also gets the feature's default configuration.
class ConfigStateFlow(
    private val source: Flow<LegacyRemoteConfig?>,
    private val configuration: FeatureConfiguration,
) : Flow<LegacyRemoteConfig> {

    /**
     * Cold flow: each collect call runs its own collection of the source, wrapped in a fresh
     * ConfigStateFlowCollector.
     */
    override suspend fun collect(collector: FlowCollector<LegacyRemoteConfig>) {
        @Suppress("UNCHECKED_CAST")
        source.collect(ConfigStateFlowCollector(collector as FlowCollector<FeatureConfiguration>, configuration))
    }
}
