package pushsupport

import optional.push.PushPromotionFeature
import optional.push.PushPromotionTrigger
import optional.push.PushPromotionTriggerConfig
import skeleton.shop.ShopEvents
import skeleton.util.Json

/**
 * The page's "pushPromotion" bridge event (a JSON object with the optional "trigger" name and "url") asks for the
 * promotion layer, while the "webbridge" trigger is on.
 */
class PushPromotionBridgeListener(
    private val json: Json,
    private val feature: PushPromotionFeature,
    private val triggerConfig: PushPromotionTriggerConfig,
) : ShopEvents.BridgeEventListener, PushPromotionTrigger {

    private var triggerName = ""
    private var triggerUrl = ""

    override fun onBridgeEvent(origin: String?, key: String?, value: String?) {
        if (key != "pushPromotion" || !triggerConfig.isTriggerEnabled(this)) return
        val data = value?.takeIf { it.isNotBlank() }?.let { json.fromJson(it, Map::class.java) }.orEmpty()
        triggerName = data["trigger"]?.toString() ?: getTriggerSource()
        triggerUrl = data["url"]?.toString() ?: origin.orEmpty()
        feature.requestPresentation(this)
    }

    override fun getTriggerName() = triggerName

    override fun getTriggerSource() = "webbridge"

    override fun getTriggerUrl() = triggerUrl
}
