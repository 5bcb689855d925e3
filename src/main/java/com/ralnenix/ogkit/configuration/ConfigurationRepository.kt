package com.ralnenix.ogkit.configuration

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.shareIn
import kotlinx.serialization.KSerializer
import sources.ConfigurationFileDataSource
import sources.ConfigurationFlow
import sources.ConfigurationSource

/**
 * Data Repository for the configuration, built from the [ConfigurationFileDataSource] and the given
 * [ConfigurationSource]s.
 * This is Koin single Instance
 */
class ConfigurationRepository(
    configurationFileDataSource: ConfigurationFileDataSource,
    sources: ArrayList<ConfigurationSource>,
    /**
     * With this Job the repository can be cancelled properly.
     */
    job: Job,
) {
    private val sources: List<ConfigurationSource> = sources
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
    /**
     * The file configurations come first, then each source in list order. combine emits only after
     * every source has emitted once. With no sources, only the file data is used.
     */
    val state = run {
        var configurations = configurationFileDataSource
            .observe()
            .filterListConfigurationSourceResult()
            .withConf()
        // each source is combined with all configurations collected so far
        for (source in sources) {
            configurations = configurations.combine(
                source.observeConf().withErrorConf(source)
            ) { all, fromSource -> all + fromSource }
        }
        configurations
            .aggregateConfigurations()
            .deepEscapeUrls()
            .shareIn(
                scope = CoroutineScope(job + Dispatchers.Default),
                started = SharingStarted.Lazily,
                replay = 1,
            )
    }

    /**
     * get the [Flow][kotlinx.coroutines.flow.Flow] for a specific [key] configuration
     * @param key to Identify the configuration that should be read
     * @param serializer to serialize or deserialize this configuration
     *
     * @return [ConfigurationFlow] that provides Flow of serialized configuration
     */
    fun flowFor(key: String, serializer: KSerializer<*>): ConfigurationFlow = ConfigurationFlow(state, key, serializer)

    /**
     * The configuration of the feature [key], null while there is none.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T> getConfigFlow(key: String, serializer: KSerializer<T>): Flow<T?> = flowFor(key, serializer) as Flow<T?>
}
