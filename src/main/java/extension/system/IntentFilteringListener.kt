package extension.system

import extension.config.ExtAppConfigProvider
import skeleton.config.AppConfig
import skeleton.config.AppConfigProvider

/**
 * Takes the packages that intents must not go to from config `external.custom_chooser_blacklist`;
 * without any, the defaults of [IntentFiltering] apply.
 */
class IntentFilteringListener(private val intentFiltering: IntentFiltering) : AppConfigProvider.Listener {

    override fun onConfigChanged(config: AppConfig) {
        intentFiltering.excludedPackages = (config as ExtAppConfigProvider).getNonEmptyList("external.custom_chooser_blacklist")
            .ifEmpty { intentFiltering.defaultExcludedPackages() }
    }
}
