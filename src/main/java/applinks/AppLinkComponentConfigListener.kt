package applinks

import android.content.Context
import android.content.pm.PackageManager
import optional.app_links.OptAppLinkComponent
import org.koin.core.context.GlobalContext
import skeleton.config.AppConfig
import skeleton.config.AppConfigProvider

/**
 * Turns the app-link components on while the config's feature "app_links" is on, and off otherwise;
 * the components are the bound [OptAppLinkComponent]s.
 */
class AppLinkComponentConfigListener(private val context: Context) : AppConfigProvider.Listener {

    override fun onConfigChanged(config: AppConfig) {
        val state = if (config.getFeature("app_links")) PackageManager.COMPONENT_ENABLED_STATE_ENABLED
        else PackageManager.COMPONENT_ENABLED_STATE_DISABLED
        GlobalContext.get().getAll<OptAppLinkComponent>().distinct().forEach {
            context.packageManager.setComponentEnabledSetting(it.componentName, state, PackageManager.DONT_KILL_APP)
        }
    }
}
