package optional.app_links

import android.content.ComponentName
import android.content.Context

/**
 * The manifest's activity-alias that takes app links to the shop's host into the launcher.
 */
class OptShopAppLinkComponent(context: Context) : OptAppLinkComponent {

    override val componentName = ComponentName(context, "applinks.AppLinksAlias")
}
