package extension.shop

import skeleton.shop.ShopUserAgent
import skeleton.system.BuildConfiguration

/**
 * Adds the app's version to the shop's user agent, e.g. `app/1.0.0`.
 */
class ShopBuildInfo(private val buildConfiguration: BuildConfiguration) : ShopUserAgent.Provider {

    override fun isEnabled(): Boolean = true

    override fun get(): String = "app/" + buildConfiguration.versionName
}
