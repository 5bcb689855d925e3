/*
 * Works out which configuration URL the app uses and keeps configurationsData supplied with
 * endpoints and a base URL. getConfigUrl tries three sources in order: a stored custom URL, a URL
 * that configurationsData resolves from configurationsIdLogic.formatId(), and the bootstrap
 * resource URL. onConfigChanged runs at construction and on every app config update. It sets the
 * id format before any URL is resolved, because the dynamic lookup depends on that format.
 */
package extension.config

import app.R
import skeleton.config.AppConfig
import skeleton.config.AppConfigProvider
import skeleton.config.Configurations
import skeleton.config.ConfigurationsIdLogic
import skeleton.log.Log
import skeleton.ogkitcompat.DefaultProviderFlow
import skeleton.ogkitcompat.config.LegacyRemoteConfig
import skeleton.system.BuildConfiguration
import skeleton.system.ResourceData
import skeleton.system.Storage

class ExtConfigurations(
    private val storage: Storage,
    private val resourceData: ResourceData,
    private val configurationsIdLogic: ConfigurationsIdLogic,
    private val configurationsData: ConfigurationsData,
    private val buildConfiguration: BuildConfiguration,
    private val defaultProviderFlow: DefaultProviderFlow<LegacyRemoteConfig>
) : Configurations, AppConfigProvider.Listener {

    /**
     * Holds the override URL written by setCustomConfigUrl; a blank stored value counts as unset.
     */
    private val SETTINGS_KEY_CUSTOM_CONFIG = "SETTINGS_KEY_CUSTOM_CONFIG"

    /**
     * Loads from the flow's current value so configurationsData has endpoints from construction
     * on, not only after the first change callback.
     */
    init {
        onConfigChanged(
            defaultProviderFlow.stateFlow.value
        )
    }

    override fun getConfigFileName(): String? {
        return configurationsData.resolveUrl(configurationsIdLogic.formatId())?.let { url ->
            url.substringAfterLast("/")
        }
    }

    override fun setCustomConfigUrl(url: String) {
        Log.debug("overrideWithCustomConfigUrl %s", url)
        storage.putString(SETTINGS_KEY_CUSTOM_CONFIG, url)
    }

    override fun getConfigUrl(): String? {
        val custom = storage.getString(SETTINGS_KEY_CUSTOM_CONFIG, null)
        // A blank stored value falls through to the dynamic lookup, as if no custom URL were set.
        if (!custom.isNullOrBlank()) {
            Log.debug("CUSTOM %s", custom)
            return custom
        }

        configurationsData.resolveUrl(configurationsIdLogic.formatId())?.let { dynamic ->
            if (dynamic.isNotBlank()) {
                Log.debug("DYNAMIC %s", dynamic)
                return dynamic
            }
        }

        // This last fallback can never be null, although it may be blank if the resource is blank.
        return resolveBootstrapUrl().also {
            Log.debug("BOOTSTRAP %s", it)
        }
    }

    fun resolveBootstrapUrl(): String {
        var bootstrapUrl = resourceData.getString(R.string.configurations_bootstrap_url)
        // The escaped dollar matches the literal text "${versionName}" rather than forming a
        // Kotlin template.
        val versionNamePlaceholder = "\${versionName}"
        if (bootstrapUrl.contains(versionNamePlaceholder)) {
            Log.debug("expanding $versionNamePlaceholder in bootstrapUrl to ${buildConfiguration.versionName}")
            bootstrapUrl = bootstrapUrl.replace(
                versionNamePlaceholder,
                buildConfiguration.versionName
            )
        }
        return bootstrapUrl
    }

    override fun onConfigChanged(appConfig: AppConfig) {
        // The format must be set first, because configUrl below resolves through formatId().
        configurationsIdLogic.setFormat(
            appConfig.getString("configurations.format")
        )
        val endpoints = appConfig.getList("configurations", emptyList<Map<String, String>>())
        configurationsData.loadConfigurations(
            // reference URL without its query and its last path segment
            (resolveBootstrapUrl().takeUnless {
                it.isBlank()
            } ?: getConfigUrl())
                ?.replaceFirst(Regex("\\?.*"), "")
                ?.let {
                    it.lastIndexOf("/")
                        .let { idx ->
                            if (idx > 0 && it[idx - 1] != '/') {
                                it.substring(0, idx)
                            } else {
                                it
                            }
                        }
                }!!,
            endpoints
        )
    }

}
