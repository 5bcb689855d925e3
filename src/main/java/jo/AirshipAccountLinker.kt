package jo

import optional.airship.OptAirshipPushProvider
import skeleton.config.AppConfig
import skeleton.shop.ShopUserAgent

/** While push is a feature and a channel exists, the shop's user agent carries the Airship channel id. */
class AirshipAccountLinker(private val appConfig: AppConfig, private val airshipProvider: OptAirshipPushProvider) :
    ShopUserAgent.Provider {

    override fun isEnabled() = appConfig.getFeature("push") && airshipProvider.channelId != null

    override fun get() = airshipProvider.channelId?.let { "AirshipChannel/$it" }
}
