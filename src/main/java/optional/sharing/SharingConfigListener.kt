package optional.sharing

import skeleton.config.AppConfig
import skeleton.config.AppConfigProvider

/** The share button is on while the config's feature "sharing" is. */
class SharingConfigListener(private val sharingLogic: OptSharingLogic) : AppConfigProvider.Listener {

    override fun onConfigChanged(config: AppConfig) {
        if (config.getFeature("sharing")) sharingLogic.enable() else sharingLogic.disable()
    }
}
