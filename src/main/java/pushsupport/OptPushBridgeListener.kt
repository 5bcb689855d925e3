package pushsupport

import optional.push.NativeApi
import optional.push.OptPushManager
import skeleton.config.AppConfig
import skeleton.shop.ShopEvents
import skeleton.util.Json

/**
 * The page's "pushRegistration" bridge event (a JSON object of request headers) registers each push provider's
 * device id at the native api, while push is a feature.
 */
class OptPushBridgeListener(
    private val appConfig: AppConfig,
    private val json: Json,
    private val nativeApi: NativeApi,
    private val optPushManager: OptPushManager,
) : ShopEvents.BridgeEventListener {

    override fun onBridgeEvent(origin: String?, key: String?, value: String?) {
        if (key != "pushRegistration" || !appConfig.getFeature("push")) return
        val headers = LinkedHashMap<String, String>()
        if (!value.isNullOrBlank()) {
            (json.fromJson(value, Map::class.java) as Map<*, *>).forEach { (name, header) ->
                if (name != null && header != null) headers[name.toString()] = header.toString()
            }
        }
        optPushManager.providers.forEach { provider ->
            if (provider.name.isNotBlank()) nativeApi.registerPushDevice(provider.name, headers)
        }
    }
}
