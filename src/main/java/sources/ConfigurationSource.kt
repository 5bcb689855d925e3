package sources

import com.ralnenix.ogkit.configuration.FeatureOverride
import kotlinx.coroutines.flow.Flow

/**
 * A source of feature configurations besides the configuration files.
 */
interface ConfigurationSource {
    fun observeConf(): Flow<List<FeatureOverride>>
}
