/*
 * Forwards each collected value downstream as a FeatureConfiguration, replacing null with the
 * supplied default configuration.
 */
package skeleton.ogkitcompat

import com.ralnenix.ogkit.configuration.FeatureConfiguration
import kotlinx.coroutines.flow.FlowCollector

internal class ConfigStateFlowCollector<T>(
    private val collector: FlowCollector<FeatureConfiguration>,
    private val defaultConfiguration: FeatureConfiguration
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // Null passes this cast and falls back to the default, while any non-null value must
        // already be a FeatureConfiguration.
        val parsedConfiguration = value as FeatureConfiguration?
        collector.emit(parsedConfiguration ?: defaultConfiguration)
    }

}
